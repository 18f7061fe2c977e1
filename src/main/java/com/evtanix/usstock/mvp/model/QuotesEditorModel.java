/*
 * Declares an IQuotesEditorModel implementation with no fields or methods of its own.
 */
package com.evtanix.usstock.mvp.model;

import com.evtanix.usstock.mvp.model.imodel.IQuotesEditorModel;

public class QuotesEditorModel implements IQuotesEditorModel {
}
