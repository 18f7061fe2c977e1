/*
 * Shows the About page: when the base activity calls initTitleBar, it styles the title bar and
 * fills the version label with the installed app's version name, taken from AppUtils; there is no
 * presenter and no event or listener setup.
 */
package com.evtanix.usstock.activity;

import android.widget.TextView;

import app.mvp.base.BasePresenter;
import app.util.AppUtils;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

public class AboutActivity extends BaseLightActivity {

    public CustomTitleBar titleBar;

    public TextView versionText;

    @Override
    public void initEvents() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initTitleBar() {
        titleBar = findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.about);
        titleBar.setPageTitleTextColor(R.color.new_black);
        versionText = findViewById(R.id.tv_version);
        versionText.setText(AppUtils.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public BasePresenter createPresenter() {
        // Null is returned because nothing on this page uses a presenter.
        return null;
    }
}
