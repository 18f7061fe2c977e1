/*
 * BaseView contract with one extra no-argument refresh method.
 */
package app.views;

import app.mvp.base.BaseView;

public interface RefreshView extends BaseView {
    /**
     * 刷新
     */
    void onRefresh();
}
