/*
 * Like the dark variant, but it uses a white status bar color and calls setLightStatusBar with
 * true after the base color is applied.
 */
package com.evtanix.usstock.activity.base;

import androidx.annotation.ColorRes;

import app.mvp.base.BasePresenter;
import app.system.StatusBarUtils;

import com.evtanix.usstock.R;

public abstract class BaseLightActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setLightStatusBar(true, this);
    }
    @Override
    public @ColorRes int getStatusBarColor(){
        return R.color.white;
    }



}
