/*
 * Declares no members beyond what BaseView already requires.
 */
package app.views;

import app.mvp.base.BaseView;

public interface StockPageView extends BaseView {
}
