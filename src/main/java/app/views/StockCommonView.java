/*
 * Adds nothing to BaseView; implementers provide only its methods.
 */
package app.views;

import app.mvp.base.BaseView;

public interface StockCommonView extends BaseView {
}
