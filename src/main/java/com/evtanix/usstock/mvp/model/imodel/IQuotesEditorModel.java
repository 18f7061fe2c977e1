/*
 * Contract with no methods beyond those inherited from Callbacks.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

public interface IQuotesEditorModel extends Callbacks {
}
