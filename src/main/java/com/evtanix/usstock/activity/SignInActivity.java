/*
 * Hosts SignInFragment as the single page of a ViewPager under a white title bar, with no
 * presenter. The starting tab comes from the current_tab intent extra, defaulting to 0, and is
 * handed to the fragment when it is created. A later intent delivered to this instance re-reads
 * the extra and pushes it into the existing fragment. Activity results are forwarded to the
 * fragment.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stock.adapter.FragmentTabAdapter;
import app.account.SignInFragment;
import app.mvp.base.BasePresenter;
import app.callbacks.SignInPageChangeListener;
import app.callbacks.SignInTabItem;

import com.flyco.tablayout.listener.CustomTabEntity;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseLightActivity {

    public ViewPager viewPager;

    public FragmentTabAdapter pagerAdapter;

    public CustomTitleBar titleBar;

    public List<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Pager position, which stays 0 here. initialTab is separate and selects the tab inside the
     * fragment.
     */
    public int currentTab = 0;

    public int initialTab;

    public SignInFragment signInFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, so the base class receives null.
        return null;
    }

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        readTabFromIntent(intent);
    }

    @Override
    public void initEvents() {
        titles.add(getResources().getString(R.string.sign_in));

        for (String title : titles) {
            tabEntities.add(new SignInTabItem(this, title));
        }

        signInFragment = SignInFragment.newInstance(initialTab);
        fragments.add(signInFragment);
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new SignInPageChangeListener(this));
    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.sign_in);
        titleBar.setPageTitleTextColor(R.color.new_black);
        viewPager = (ViewPager) findViewById(R.id.view_pager_sign_in);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
    }

    public final void readTabFromIntent(Intent intent) {
        // A null intent keeps the previous initialTab, which starts at 0.
        if (intent != null) {
            initialTab = intent.getIntExtra("current_tab", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment can handle results of screens it started; skipped if the
        // fragment was never created.
        if (signInFragment != null) {
            signInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra must be read before the fragment call so the fragment receives the new tab,
        // not the one from launch.
        readTabFromIntent(intent);
        if (signInFragment != null) {
            signInFragment.setCurrentTab(initialTab);
        }
    }
}
