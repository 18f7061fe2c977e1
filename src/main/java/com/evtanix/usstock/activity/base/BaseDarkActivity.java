/*
 * Base for screens with a dark status bar. The base color is applied first, then
 * StatusBarUtils.setLightStatusBar is called with false, so these two calls keep that order.
 */
package com.evtanix.usstock.activity.base;

import androidx.annotation.ColorRes;

import app.mvp.base.BasePresenter;
import app.system.StatusBarUtils;

import com.evtanix.usstock.R;

public abstract class BaseDarkActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setLightStatusBar(false, this);
    }

    @Override
    public @ColorRes int getStatusBarColor(){
        return R.color.title_bar_end_color;
    }



}
