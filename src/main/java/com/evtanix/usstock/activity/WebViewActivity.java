/*
 * Hosts a single web page inside a WebViewFragment under a custom title bar. The static launch
 * helpers build a page address and a title, put them into the Intent under "target_url" and
 * "title_text", and start this activity. loadIntentExtras reads those extras back, then initData
 * lets saved state override them and places the fragment, and initTitleBar shows the final title;
 * this relies on BaseActivity calling the three in that order. onSaveInstanceState writes the same
 * two keys so a recreated activity reopens the same page, and back presses go to the fragment
 * first.
 */
package com.evtanix.usstock.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.account.WebViewFragment;
import app.market.presenter.ContactUsPresenter;
import app.views.StockCommonView;
import app.util.AppUtils;
import app.util.AmLog;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

public class WebViewActivity extends BaseLightActivity<ContactUsPresenter> implements StockCommonView {

    public String titleText;
    public String targetUrl;
    public WebViewFragment webFragment;
    public CustomTitleBar titleBar;
    /**
     * Every other launch helper goes through this method. A null context is logged and nothing
     * starts. A null address or title is not checked and reaches the fragment and title bar as
     * given.
     */
    public static void launch(Context context, String targetUrl, String title) {
        if (context == null) {
            AmLog.e("WebViewActivity", "context == null, stop launch WebViewActivity, targetUrl = " + targetUrl);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("target_url", targetUrl);
        intent.putExtra("title_text", title);
        context.startActivity(intent);
    }
    public static void launchSearch(Context context, String query) {
        if (context == null) {
            AmLog.e("WebViewActivity", "context == null, stop launch AIChatActivity");
            return;
        }
        // The query is passed through encode before it is appended as the last parameter, and the
        // page title comes from a string resource.
        launch(context, "http://ai.example/webapp/?source=app_search&place=webapp&original=app&query=" + encode(query), context.getResources().getString(R.string.kuahoo));
    }


    public static String encode(String s) {
        return Uri.encode(s, "UTF-8");
    }
    public static void launchFeedback(Context context) {
        if (context == null) {
            AmLog.e("WebViewActivity", "context == null, stop launch ContactUsActivity");
            return;
        }
        // Both values are appended as extra query parameters, so the opened page receives the
        // device API level and the app version.
        String sdknum = "&sdknum=" + Build.VERSION.SDK_INT;
        String appver = "&appver=" + AppUtils.getAppVersion(context);
        String url = "https://feedback.example/eq/download/helpAndFeedback/feedback_gmg.html?for=northamerican&platform=android" + sdknum + appver;
        launch(context, url, context.getResources().getString(R.string.contact_us));
    }
    public static void launchPrivacyPolicy(Context context) {
        if (context == null) {
            AmLog.e("WebViewActivity", "context == null, stop launch PrivacyPolicyActivity");
            return;
        }
        launch(context, "http://legal.example/license/union/app.html", context.getResources().getString(R.string.privacy_policy));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(titleText);
        titleBar.setPageTitleTextColor(R.color.new_black);
    }


    @Override
    public void initListeners() {

    }

    /**
     * This runs after loadIntentExtras, so when restoring, the saved values replace the Intent
     * ones. A key missing from the bundle leaves that field null.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title_text");
            targetUrl = savedInstanceState.getString("target_url");
        }
        if (webFragment == null) {
            webFragment = WebViewFragment.newInstance(targetUrl);
        }
        // replace removes whatever fragment already sits in the container, such as one the
        // fragment manager restored, so only this instance remains shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_webview_container, webFragment);
        transaction.commit();
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back. Only when it returns false does the
        // activity's default back handling run.
        if (webFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads back on recreation.
        outState.putString("title_text", titleText);
        outState.putString("target_url", targetUrl);
    }


    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        if (intent != null) {
            titleText = intent.getStringExtra("title_text");
            targetUrl = intent.getStringExtra("target_url");
        }
    }

    @Override
    public ContactUsPresenter createPresenter() {
        return new ContactUsPresenter();
    }

}
