/*
 * Contract that supplies the feedback page URL synchronously as a plain string.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

public interface IContactUsModel extends Callbacks {
    String getFeedbackUrl();
}
