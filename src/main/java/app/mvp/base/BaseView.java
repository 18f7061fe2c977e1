/*
 * Contract for MVP views: supply a Context and show or hide a loading indicator.
 */
package app.mvp.base;

import android.content.Context;

/**
 * 基类view，加载
 */
public interface BaseView<T> {
    Context getContext();
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

}
