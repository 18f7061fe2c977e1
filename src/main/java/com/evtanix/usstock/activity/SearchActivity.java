/*
 * Stock search screen with two modes. One is a ViewPager holding an EquityFragment, shown at start
 * and after back; the other is a result list that SearchPresenter fills for the text in
 * searchEdit. switchResultView toggles between them, and the static accessors let the listener
 * classes drive it and the presenter. The activity is registered on the default EventBus from
 * initListeners until onDestroy, and it reruns the search when a ConnectionState reports
 * connected. It posts a StockSelection for each successful favorite add or delete. Opening a
 * result records it as recent and starts the detail screen, whose result may redraw the list.
 */
package com.evtanix.usstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.stock.adapter.FragmentTabAdapter;
import app.stock.adapter.SearchResultAdapter;
import app.callback.StockCallback;
import app.state.ConnectionState;
import app.state.StockSelection;
import app.account.EquityFragment;
import app.stock.name.RecentStockManager;
import app.stock.name.StockNameManager;
import app.market.presenter.SearchPresenter;
import app.views.StockDetailView;
import app.callbacks.SearchCloseClickListener;
import app.callbacks.SearchEditorActionListener;
import app.callbacks.SearchPageChangeListener;
import app.callbacks.SearchTextWatcher;
import app.util.ToastUtils;
import app.analytics.BehaviorTracker;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseDarkActivity;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.NullableRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseDarkActivity<SearchPresenter> implements StockDetailView, StockCallback, SearchResultAdapter.OnCollectListener, EquityFragment.EquityListener {

    public SearchResultAdapter resultAdapter;

    public EditText searchEdit;

    public LinearLayout cancelLayout;

    public ViewPager viewPager;

    public LinearLayout viewPagerContainer;

    public NullableRecyclerView resultList;

    public View emptyView;

    public EquityFragment searchFragment;

    public int currentTab = 0;

    /**
     * Pages of the pager; initEvents adds only the EquityFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();

    // Accessors used by the listener classes in app.callbacks.
    public static SearchPresenter getPresenter(SearchActivity activity) {
        return activity.presenter;
    }

    public static void setCurrentTab(SearchActivity activity, int currentTab) {
        activity.currentTab = currentTab;
    }

    public static void switchView(SearchActivity activity, boolean showFragment) {
        activity.switchResultView(showFragment);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void initTitleBar() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel_search);
        viewPagerContainer = (LinearLayout) findViewById(R.id.ll_view_pager_container);
        resultList = (NullableRecyclerView) findViewById(R.id.rv_search_result);
        emptyView = findViewById(R.id.rl_empty_view_for_search_stock);

        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        // Keeps every page alive offscreen. ViewPager raises a limit below 1 to its default of 1,
        // so if the list is still empty here the limit ends up at 1.
        viewPager.setOffscreenPageLimit(fragments.size());

        resultAdapter = new SearchResultAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(resultAdapter);
        // This empty view belongs to the result list, not to the pager.
        resultList.setEmptyView(emptyView);
    }

    @Override
    public void initEvents() {
        searchFragment = EquityFragment.newInstance();
        fragments.add(searchFragment);
    }

    @Override
    public void initListeners() {
        // Pairs with the unregister in onDestroy; the @Subscribe method below receives events only
        // while registered.
        EventBus.getDefault().register(this);

        cancelLayout.setOnClickListener(new SearchCloseClickListener(this));
        resultAdapter.setListener(this);
        resultAdapter.setCollectListener(this);
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Current query text, read fresh from the edit field each time; the empty checks in the show
     * methods rely on it.
     */
    @Override
    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public final void refreshStocks() {
        presenter.searchStockByInput();
    }

    @Override
    public void onStockClick(Stock stock) {
        // The stock is recorded as recent and posted on EventBus before the detail screen opens
        // with request code 3, which onActivityResult matches.
        RecentStockManager.getInstance().addRecentStock(stock);
        EventBus.getDefault().post(stock);
        StockDetailActivity.startStockDetailForResult(this, stock, 3);
    }

    @Override
    public void onStockSelected(Stock stock) {
        String displayName = StockNameManager.getInstance().getStockName(this, stock);
        searchEdit.setText(displayName);
        // Moves the cursor after the inserted name, e.g. a 10-character name leaves the cursor at
        // index 10.
        searchEdit.setSelection(searchEdit.getText().length());
    }

    @Override
    public void showRelatedStocks(List<Stock> related) {
        // Results that arrive after the query was cleared are dropped, so they cannot hide the
        // pager again.
        if (TextUtils.isEmpty(getSearchText())) {
            return;
        }
        viewPagerContainer.setVisibility(View.GONE);
        resultAdapter.setStocks(related);
    }

    @Override
    public void showFavoriteError(Exception e) {
        if (TextUtils.isEmpty(getSearchText())) {
            return;
        }
        viewPagerContainer.setVisibility(View.GONE);
        // On error the list is emptied instead of keeping stale rows, and the pager stays hidden.
        resultAdapter.setStocks(null);
    }

    @Override
    public void showStock(Stock stock) {
        // Reports a failed add: state 1 with switchOn false, so postStockEvent records and posts
        // nothing and only the toast shows.
        ToastUtils.showCenteredToast(this, R.string.add_stock_failed);
        postStockEvent(stock, 1, false);
    }

    @Override
    public void showFavoriteAdded(Stock stock) {
        ToastUtils.showCenteredToast(this, R.string.add_stock_success);
        // State 1 marks adds and state 2 removes; only these success paths pass switchOn true.
        postStockEvent(stock, 1, true);
    }

    @Override
    public void showRemoved(Stock stock) {
        ToastUtils.showCenteredToast(this, R.string.delete_stock_success);
        postStockEvent(stock, 2, true);
    }

    @Override
    public void showQuote(Stock stock) {
        // Failed delete: state 2 with switchOn false, so only the toast is shown.
        ToastUtils.showCenteredToast(this, R.string.delete_stock_failed);
        postStockEvent(stock, 2, false);
    }

    @Override
    public void onCollectToggled(Stock stock) {
        // The stock's collected flag decides the request: true is sent as an add and false as a
        // delete, each reported to BehaviorTracker first.
        if (stock.isCollected()) {
            BehaviorTracker.reportPageBehavior(this, "add");
            presenter.addStock2(stock);
        } else {
            BehaviorTracker.reportPageBehavior(this, "delete");
            presenter.deleteStock(stock);
        }
    }

    /**
     * true returns to the pager, clearing results and hiding both the list and its empty view.
     * false shows the list and starts a search for the current text.
     */
    public final void switchResultView(boolean showFragment) {
        if (showFragment) {
            resultAdapter.setStocks(null);
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            viewPagerContainer.setVisibility(View.VISIBLE);
        } else {
            viewPagerContainer.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            refreshStocks();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    // Only result code 2001 for request 3 is handled, and a null intent is
                    // ignored. A true collect_state_chg extra redraws every row so the collect
                    // marks match the detail screen.
                    case 2001:
                        if (data == null) {
                            return;
                        }
                        boolean collectChg = data.getBooleanExtra("collect_state_chg", false);
                        if (collectChg) {
                            resultAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves result mode and clears the query; only from the pager view does it
        // close the activity.
        if (resultList.getVisibility() == View.VISIBLE) {
            switchResultView(true);
            searchEdit.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Only successful changes are recorded and broadcast
    public final void postStockEvent(Stock stock, int state, boolean switchOn) {
        if (switchOn) {
            // state is stored as the selection index (1 for adds, 2 for removes, as the callers
            // pass), and the recent-stock entry is updated before the event goes out.
            RecentStockManager.getInstance().updateCollected(stock);
            StockSelection selection = new StockSelection();
            selection.setStock(stock);
            selection.setIndex(state);
            selection.setSelected(switchOn);
            EventBus.getDefault().post(selection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on first entry.
        BehaviorTracker.reportEntryBehavior(this, "us_search");
    }

    /**
     * Delivered on the main thread. Only a connected state reruns the search, and disconnects are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionConnectivityChange(ConnectionState connectionState) {
        if (connectionState.isConnected()) {
            refreshStocks();
        }
    }
}
