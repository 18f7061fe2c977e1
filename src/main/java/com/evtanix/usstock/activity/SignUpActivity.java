/*
 * Hosts SignUpFragment as the only page of a ViewPager under a white title bar, without a
 * presenter. The current_tab extra, default 0, sets the fragment's starting tab at creation.
 * onNewIntent re-reads it for an already running instance and applies it to the existing fragment.
 * Activity results are passed through to the fragment.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stock.adapter.FragmentTabAdapter;
import app.account.SignUpFragment;
import app.mvp.base.BasePresenter;
import app.callbacks.SignUpPageChangeListener;
import app.callbacks.SignUpTabItem;

import com.flyco.tablayout.listener.CustomTabEntity;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends BaseLightActivity {

    public ViewPager viewPager;

    public CustomTitleBar titleBar;

    public List<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Tab inside the fragment, taken from the intent; unrelated to currentTab, which is the pager
     * position and stays 0.
     */
    public int initialTab;

    public int currentTab = 0;

    public FragmentTabAdapter pagerAdapter;

    public SignUpFragment signUpFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        readTabFromIntent(intent);
    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.sign_up);
        titleBar.setPageTitleTextColor(R.color.new_black);
        viewPager = (ViewPager) findViewById(R.id.view_pager_sign_up);

        // The adapter reads the fragments list that initEvents fills with the single
        // SignUpFragment.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void initEvents() {
        titles.add(getResources().getString(R.string.sign_up));
        for (String title : titles) {
            tabEntities.add(new SignUpTabItem(this, title));
        }
        signUpFragment = SignUpFragment.newInstance(initialTab);
        fragments.add(signUpFragment);
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new SignUpPageChangeListener(this));
    }

    public final void readTabFromIntent(Intent intent) {
        // With a null intent the value from the previous read, or 0, is kept.
        if (intent != null) {
            initialTab = intent.getIntExtra("current_tab", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results through so the fragment can act on screens it launched; does nothing
        // before the fragment exists.
        if (signUpFragment != null) {
            signUpFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates initialTab first so the fragment gets the tab from the newest intent.
        readTabFromIntent(intent);
        if (signUpFragment != null) {
            signUpFragment.setCurrentTab(initialTab);
        }
    }
}
