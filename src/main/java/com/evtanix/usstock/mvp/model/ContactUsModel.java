/*
 * Supplies the fixed address of the help-and-feedback web page.
 */
package com.evtanix.usstock.mvp.model;

import com.evtanix.usstock.mvp.model.imodel.IContactUsModel;

public class ContactUsModel implements IContactUsModel {

    @Override
    public String getFeedbackUrl() {
        return "https://feedback.example/eq/download/helpAndFeedback/feedback_gmg.html";
    }
}
