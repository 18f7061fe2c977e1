/*
 * Hosts the four-tab home screen. initTitleBar binds the title bar, pager and tab views, and
 * initEvents fills fragments in tab order (quotes, markets, AI assistant, me), reusing fragments
 * the fragment manager already holds or creating new ones. initListeners then wires the pager, tab
 * clicks and title-bar options and shows selectedTab. selectedTab is the shared state: showTab and
 * tab clicks write it, and the status bar colour, light mode and entry analytics read it. A
 * connected ConnectionState event loads stock names through the presenter until onRefresh marks
 * the session ready.
 */
package com.evtanix.usstock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.stock.adapter.FragmentTabAdapter;
import app.callbacks.MainEmptyClickListener;
import app.callbacks.MainPageChangeListener;
import app.callbacks.MainPermissionCallback;
import app.callbacks.MainSearchClickListener;
import app.state.ConnectionState;
import app.account.AiAssistantFragment;
import app.account.MarketsFragment;
import app.account.MeFragment;
import app.account.QuotesFragment;
import app.market.presenter.MainPresenter;
import app.views.RefreshView;
import app.analytics.BehaviorTracker;
import app.system.StatusBarUtils;

import com.qw.soul.permission.SoulPermission;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseDarkActivity;
import com.evtanix.usstock.middleware.session.CommunicationService;
import com.evtanix.usstock.receiver.KeepAliveReceiver;
import com.evtanix.usstock.receiver.NetworkBroadcastReceiver;
import com.evtanix.usstock.view.CustomTitleBar;
import com.evtanix.usstock.view.NoScrollViewPager;
import com.qw.soul.permission.bean.Permissions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseDarkActivity<MainPresenter> implements View.OnClickListener, RefreshView {

    public CustomTitleBar titleBar;
    public NoScrollViewPager viewPager;
    public LinearLayout quotesTab;
    public LinearLayout marketsTab;
    public LinearLayout aiAssistantTab;
    public LinearLayout meTab;
    public TextView quotesLabel;
    public TextView marketsLabel;
    public TextView aiAssistantLabel;
    public TextView meLabel;
    public ImageView quotesIcon;
    public ImageView marketsIcon;
    public ImageView aiAssistantIcon;
    public ImageView meIcon;
    public QuotesFragment quotesFragment;
    public MarketsFragment marketsFragment;
    public AiAssistantFragment aiAssistantFragment;
    public MeFragment meFragment;
    public FragmentTabAdapter pagerAdapter;
    public NetworkBroadcastReceiver networkReceiver;
    public KeepAliveReceiver keepAliveReceiver;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the shown tab: 0 quotes, 1 markets, 2 AI assistant, 3 me. It matches the order of
     * fragments, and 3 also selects the white status bar with light mode.
     */
    public int selectedTab = 0;
    /**
     * Set only by onRefresh; while it is false, every connected ConnectionState event calls
     * loadData again.
     */
    public boolean sessionReady = false;
    /**
     * Ids of the four tab containers; onClick ignores views whose id is not in this set.
     */
    public HashSet<Integer> tabViewIds = new HashSet<Integer>() {
        {
            add(R.id.ll_quotes);
            add(R.id.ll_me);
            add(R.id.ll_ai_assistant);
            add(R.id.ll_markets);
        }
    };

    /**
     * Checked and requested together by requestPermissions, and MainPermissionCallback receives
     * the outcome.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Analytics page names indexed by tab position, read by onResume to report the tab being
     * shown.
     */
    public List<String> tabPageNames = new ArrayList<String>() {
        {
            add("us_watchlists");
            add("us_markets");
            add("us_kuahoo_guide");
            add("us_more");
        }
    };

    @Override
    public int getStatusBarColor() {
        // Only the me tab (3) overrides the base colour. applyStatusBar reads this after showTab
        // has stored the new tab, so the colour matches the tab being shown.
        if (selectedTab == 3) {
            return R.color.white;
        }
        return super.getStatusBarColor();
    }

    @Override
    public void initListeners() {
        // The service and the two receivers are started here, and onDestroy unregisters the
        // receivers and EventBus. Keep them paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        CommunicationService.startService(this);
        registerNetworkReceiver();
        registerKeepAliveReceiver();

        EventBus.getDefault().register(this);

        quotesTab.setOnClickListener(this);
        marketsTab.setOnClickListener(this);
        aiAssistantTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        titleBar.setOnSecondOptionClickListener(new MainSearchClickListener(this));
        // The adapter takes the fragments list built in initEvents. The offscreen limit equals the
        // list size, so with four fragments all pages stay alive while switching tabs.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedTab);
        viewPager.setOffscreenPageLimit(fragments.size());

        // Styles the tab bar, title and status bar for the starting tab.
        showTab(selectedTab);

        viewPager.addOnPageChangeListener(new MainPageChangeListener(MainActivity.this));

        titleBar.setOnFirstOptionClickListener(new MainEmptyClickListener(this));
    }

    public final void showTab(int tab) {
        // Out-of-range input falls back to tab 0. For example, showTab(7) with four fragments
        // shows quotes, and with an empty fragments list every value maps to 0.
        if (tab < 0 || tab >= fragments.size()) {
            tab = 0;
        }
        selectedTab = tab;
        // selectedTab must be stored before this call because getStatusBarColor reads it.
        applyStatusBar(tab);
        titleBar.showSecondOption();
        // Every tab is first reset to its normal look, then the switch highlights only the chosen
        // one.
        resetTabIcons();
        switch (tab) {
            case 1:
                marketsIcon.setImageResource(R.drawable.ic_tab_markets_selected);
                marketsLabel.setTextColor(getResources().getColor(R.color.tab_text_color));
                titleBar.setTabTitleText(R.string.markets);
                break;
            case 2: {
                // Tabs 2 and 3 hide the title bar, while tabs 0 and 1 set its title text instead.
                titleBar.setVisibility(View.GONE);
                aiAssistantIcon.setImageResource(R.drawable.ic_tab_ai_assistant_selected);
                aiAssistantLabel.setTextColor(getResources().getColor(R.color.tab_text_color));
                break;
            }
            case 3: {
                meIcon.setImageResource(R.drawable.ic_tab_me_selected);
                meLabel.setTextColor(getResources().getColor(R.color.tab_text_color));
                titleBar.setVisibility(View.GONE);
                break;
            }
            case 0:
                quotesIcon.setImageResource(R.drawable.ic_tab_quotes_selected);
                quotesLabel.setTextColor(getResources().getColor(R.color.tab_text_color));
                titleBar.setTabTitleText(R.string.quotes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        unregisterReceiver(keepAliveReceiver);

        EventBus.getDefault().unregister(this);
    }

    public final void registerKeepAliveReceiver() {
        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers registered at
        // runtime, so this filter cannot be declared in the manifest.
        keepAliveReceiver = new KeepAliveReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON); //开屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏广播
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);//解锁广播
        registerReceiver(keepAliveReceiver, intentFilter); //注册广播
    }

    @Override
    public void onPause() {
        super.onPause();
        quotesFragment.resumeUpdates();
    }

    public final void registerNetworkReceiver() {
        // The receiver is kept in networkReceiver so that onDestroy unregisters the same instance.
        networkReceiver = new NetworkBroadcastReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * 动态权限申请
     */
    public final void requestPermissions() {
        // Wraps the three permissions in one request; MainPermissionCallback handles the result.
        Permissions permissionsBean = Permissions.build(permissions);
        SoulPermission.getInstance().checkAndRequestPermissions(permissionsBean, new MainPermissionCallback(this));
    }

    @Override
    public void initTitleBar() {
        requestPermissions();
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        // The first option gets the AI assistant icon but starts hidden. The second option is the
        // search button, whose clicks initListeners routes to MainSearchClickListener.
        titleBar.setFirstOptionImgRes(R.drawable.ic_ai_assistant);
        titleBar.hideFirstOption();
        //设置搜索按钮
        titleBar.setSecondOptionImgRes(R.drawable.ic_search);

        titleBar.hideBackButton();
        // All tab views must be bound here before showTab or resetTabIcons run, since both use
        // them without null checks.
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        quotesTab = (LinearLayout) findViewById(R.id.ll_quotes);
        marketsTab = (LinearLayout) findViewById(R.id.ll_markets);
        aiAssistantTab = (LinearLayout) findViewById(R.id.ll_ai_assistant);
        meTab = (LinearLayout) findViewById(R.id.ll_me);
        quotesLabel = (TextView) findViewById(R.id.tv_quotes);
        marketsLabel = (TextView) findViewById(R.id.tv_markets);
        aiAssistantLabel = (TextView) findViewById(R.id.tv_ai_assistant);
        meLabel = (TextView) findViewById(R.id.tv_me);

        quotesIcon = (ImageView) findViewById(R.id.iv_quotes);
        marketsIcon = (ImageView) findViewById(R.id.iv_markets);
        aiAssistantIcon = findViewById(R.id.iv_ai_assistant);
        meIcon = (ImageView) findViewById(R.id.iv_me);
    }

    public final void applyStatusBar(int tab) {
        // The colour comes from getStatusBarColor, which is white for tab 3; light mode is on only
        // for tab 3.
        StatusBarUtils.setColor(this, true, getStatusBarColor());
        StatusBarUtils.setLightMode(tab == 3, this);
    }

    @Override
    public void afterCreate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initEvents() {
        // A non-empty list means the fragment manager has restored fragments, as after a
        // configuration change. They are matched back by type instead of adding duplicate
        // instances.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof QuotesFragment) {
                    quotesFragment = (QuotesFragment) fragment;
                } else if (fragment instanceof MarketsFragment) {
                    marketsFragment = (MarketsFragment) fragment;
                } else if (fragment instanceof AiAssistantFragment) {
                    aiAssistantFragment = (AiAssistantFragment) fragment;
                } else if (fragment instanceof MeFragment) {
                    meFragment = (MeFragment) fragment;
                }
            }
        } else {
            quotesFragment = QuotesFragment.newInstance();
            marketsFragment = MarketsFragment.newInstance();
            aiAssistantFragment = AiAssistantFragment.newInstance();
            meFragment = MeFragment.newInstance();
        }
        // Insertion order fixes the tab positions used by showTab, onClick, the pager and
        // tabPageNames.
        fragments.add(quotesFragment);
        fragments.add(marketsFragment);
        fragments.add(aiAssistantFragment);
        fragments.add(meFragment);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    public void onClick(View v) {
        // The switch sets selectedTab and reports the click with its page name. previousTab keeps
        // the old value, so tapping the tab that is already selected changes no page.
        if (tabViewIds.contains(v.getId())) {
            int previousTab = selectedTab;
            switch (v.getId()) {
                case R.id.ll_ai_assistant:
                    selectedTab = 2;
                    BehaviorTracker.reportBehavior(this, "kuahoo.guide", "us_kuahoo_guide");
                    BehaviorTracker.reportEntryBehavior(this, "us_kuahoo_guide");
                    break;
                case R.id.ll_markets:
                    selectedTab = 1;
                    BehaviorTracker.reportBehavior(this, "markets", "us_markets");
                    BehaviorTracker.reportEntryBehavior(this, "us_markets");
                    break;
                case R.id.ll_me:
                    selectedTab = 3;
                    BehaviorTracker.reportBehavior(this, "more", "us_more");
                    BehaviorTracker.reportEntryBehavior(this, "us_more");
                    break;
                case R.id.ll_quotes:
                    selectedTab = 0;
                    BehaviorTracker.reportBehavior(this, "quotes", "us_quotes");
                    BehaviorTracker.reportEntryBehavior(this, "us_watchlists");
                    break;
                default:
                    break;
            }
            // Page switching and fragment refreshes run only when the tab really changed. Entering
            // markets or the AI assistant tab from another tab refreshes that fragment, if it
            // exists.
            if (previousTab != selectedTab) {
                viewPager.setCurrentItem(selectedTab);
                if (previousTab == 0) {
                    quotesFragment.resumeUpdates();
                } else if (selectedTab == 0) {
                    quotesFragment.pauseUpdates();
                }

                if (previousTab != 1 && selectedTab == 1) {
                    if (null != marketsFragment) {
                        marketsFragment.onResumeRefresh();
                    }
                }

                if (previousTab != 2 && selectedTab == 2) {
                    if (null != aiAssistantFragment) {
                        aiAssistantFragment.refreshOnResume();
                    }
                }
            }
        }
    }

    /**
     * 重置 Tab 按钮
     */
    public final void resetTabIcons() {
        // All four icons and labels go back to the normal drawable and label_more_color; callers
        // then highlight at most one tab.
        quotesIcon.setImageResource(R.drawable.ic_tab_quotes_normal);
        marketsIcon.setImageResource(R.drawable.ic_tab_markets_normal);
        aiAssistantIcon.setImageResource(R.drawable.ic_tab_ai_assistant_normal);
        meIcon.setImageResource(R.drawable.ic_tab_me_normal);
        quotesLabel.setTextColor(getResources().getColor(R.color.label_more_color));
        marketsLabel.setTextColor(getResources().getColor(R.color.label_more_color));
        aiAssistantLabel.setTextColor(getResources().getColor(R.color.label_more_color));
        meLabel.setTextColor(getResources().getColor(R.color.label_more_color));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity receives a new intent, the pager jumps back to the quotes page and the
        // quotes stock list is reloaded.
        viewPager.setCurrentItem(0);
        quotesFragment.refreshStockList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bounds check keeps selectedTab from indexing past the four page names. Each resume
        // reports the tab currently shown.
        if (selectedTab >= 0 && selectedTab < tabPageNames.size()) {
            BehaviorTracker.reportEntryBehavior(this, tabPageNames.get(selectedTab));
        }
        quotesFragment.pauseUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(final ConnectionState event) {
        // Until onRefresh sets sessionReady, each connect event reloads stock names. After that,
        // connect events are ignored, and disconnect events are always ignored.
        if (event.isConnected() && !sessionReady) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Stops onSessionConnectivityChange from reloading on later reconnects.
        sessionReady = true;
    }

    public final void loadData() {
        // Called from onSessionConnectivityChange while the session is not yet ready.
        presenter.loadStockNames();
    }
}
