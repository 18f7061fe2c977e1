/*
 * Hosts a two-page editor in a ViewPager with a matching tab strip. Page 0 is WatchListFragment
 * and page 1 is EditorColumnsFragment, and both pages share one select-all check box and one
 * right-hand action label. The tab and page listeners write currentTab through the static
 * accessors and call selectTab, so currentTab decides which fragment the bottom controls act on.
 * The fragments report back through the selection and columns callbacks, which keep the check box
 * and label in step. Back, the title bar's back button and a fragment's save callback all end in
 * saveAndFinish, which broadcasts and returns what changed.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stock.adapter.FragmentTabAdapter;
import app.state.VisibilityState;
import app.account.EditorColumnsFragment;
import app.account.WatchListFragment;
import app.market.presenter.QuotesEditorPresenter;
import app.views.StockPageView;
import app.callbacks.QuotesEditorClickListener;
import app.callbacks.QuotesEditorPageChangeListener;
import app.callbacks.QuotesEditorTabInfo;
import app.callbacks.QuotesEditorTabListener;

import com.flyco.tablayout.listener.CustomTabEntity;

import com.flyco.tablayout.CommonTabLayout;
import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.CustomTitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuotesEditorActivity extends BaseLightActivity<QuotesEditorPresenter> implements View.OnClickListener, StockPageView, WatchListFragment.SelectionListener, EditorColumnsFragment.ColumnsListener {

    /**
     * Pages in pager order: index 0 is the watch list and index 1 the columns editor, matching the
     * position checks in updateRightOpt, performRightAction and updateCheckBox.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public CustomTitleBar titleBar;

    public ViewPager viewPager;

    public CommonTabLayout tabLayout;

    public WatchListFragment watchListFragment;

    public EditorColumnsFragment columnFragment;

    /**
     * Index of the page the bottom controls act on. It changes only through setCurrentTab, so
     * selectTab alone does not move it.
     */
    public int currentTab = 0;

    public List<String> titles = new ArrayList<>();

    public FragmentTabAdapter pagerAdapter;

    /**
     * Watch-list entries handed in by the caller. loadIntentExtras replaces the list wholesale,
     * and it is passed to the watch-list fragment when that fragment is created.
     */
    public List<Stock> stocks = new ArrayList<>();

    /**
     * Tab strip entries, one per title, built in initEvents and given to the tab layout in
     * initTitleBar.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public TextView rightOptText;

    public LinearLayout totalLayout;

    public RelativeLayout rightOptLayout;

    public CheckBox checkBox;

    // Accessors used by the listener classes of this activity.
    public static void saveAndFinishOf(QuotesEditorActivity activity) {
        activity.saveAndFinish();
    }

    public static void setCurrentTab(QuotesEditorActivity activity, int currentTab) {
        activity.currentTab = currentTab;
    }

    public static CommonTabLayout getTabLayout(QuotesEditorActivity activity) {
        return activity.tabLayout;
    }

    public static void selectTabOf(QuotesEditorActivity activity, int position) {
        activity.selectTab(position);
    }

    public static ViewPager getViewPager(QuotesEditorActivity activity) {
        return activity.viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quotes_editor;
    }

    @Override
    public QuotesEditorPresenter createPresenter() {
        return new QuotesEditorPresenter();
    }

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        if (intent != null) {
            // getParcelableArrayListExtra returns null when the extra is absent, so stocks then
            // becomes null rather than staying the empty list it started as.
            stocks = intent.getParcelableArrayListExtra("watch_list_data");
        }
    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.editor);
        titleBar.setPageTitleTextColor(R.color.new_black);
        viewPager = (ViewPager) findViewById(R.id.view_pager_editor);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout_editor);
        rightOptText = (TextView) findViewById(R.id.tv_right_opt);
        totalLayout = (LinearLayout) findViewById(R.id.ll_total);
        rightOptLayout = (RelativeLayout) findViewById(R.id.rl_right_opt);
        checkBox = (CheckBox) findViewById(R.id.item_check_box);

        // Shows whatever tabEntities holds at this moment; the entries come from initEvents.
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(0);
        updateCheckBox();
    }

    @Override
    public void initEvents() {
        // Titles and tab entries are added in the same order as the fragments below, so tab i and
        // page i refer to the same editor.
        titles.add(getResources().getString(R.string.watchlist));
        titles.add(getResources().getString(R.string.columns));

        for (String title : titles) {
            tabEntities.add(new QuotesEditorTabInfo(this, title));
        }

        watchListFragment = WatchListFragment.newInstance(stocks);
        columnFragment = EditorColumnsFragment.newInstance();

        fragments.add(watchListFragment);
        fragments.add(columnFragment);
    }

    @Override
    public void initListeners() {
        totalLayout.setOnClickListener(this);
        rightOptLayout.setOnClickListener(this);

        // The adapter reads the fragments list built in initEvents. Setting the current item and
        // calling selectTab before the listeners are attached syncs the label and check box for
        // the starting page without waiting for a page-change callback.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        selectTab(currentTab);
        viewPager.addOnPageChangeListener(new QuotesEditorPageChangeListener(this));

        tabLayout.setOnTabSelectListener(new QuotesEditorTabListener(this));

        titleBar.setOnBackClickListener(new QuotesEditorClickListener(this));
    }

    /**
     * Both select-all callbacks only mirror the fragment's state onto the shared check box;
     * neither reads currentTab.
     */
    @Override
    public void onSelectAllChanged(boolean selected) {
        checkBox.setSelected(selected);
    }

    @Override
    public void onSelectAllChanged2(boolean selected) {
        checkBox.setSelected(selected);
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
        // Keeps the label counting selections live, e.g. three selected rows give the delete text
        // followed by (3).
        rightOptText.setText(getDeleteLabel(selectedCount));
    }

    /**
     * The modified flag is not read; saveAndFinish recomputes both flags from the fragments.
     */
    @Override
    public void onSaveFinished(boolean modified) {
        saveAndFinish();
    }

    /**
     * Refreshes only the bottom controls for a page. currentTab must already be set, because
     * updateCheckBox reads it instead of position.
     */
    public final void selectTab(int position) {
        updateRightOpt(position);
        updateCheckBox();
    }

    public final String getDeleteLabel(int selectedCount) {
        Resources res = getResources();
        String delete = res.getString(R.string.delete);
        // Zero selections keep the bare delete text. Otherwise the count is appended in
        // parentheses, so a count of 12 yields the delete text plus (12).
        if (selectedCount != 0) {
            delete = String.format(delete + "(%s)", selectedCount);
        }
        return delete;
    }

    /**
     * Positions other than 0 and 1 leave the label untouched, and a missing watch-list fragment
     * counts as zero selected.
     */
    public void updateRightOpt(int position) {
        if (position == 0) { // watchListFragment
            int selectedCount = watchListFragment == null ? 0 : watchListFragment.getSelectedCount();
            String delete = getDeleteLabel(selectedCount);
            rightOptText.setText(delete);
        } else if (position == 1) { // columnFragment
            rightOptText.setText(R.string.done);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced, so the broadcast and result intent are produced
        // before the screen closes.
        saveAndFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_total:
                performTotalAction();
                break;
            case R.id.rl_right_opt:
                performRightAction();
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the page in currentTab. On the watch list it deletes the checked rows and resets the
     * label and check box to the unselected state; on the columns page it asks the fragment to
     * save.
     */
    public final void performRightAction() {
        if (currentTab == 0) {
            if (watchListFragment != null) {
                watchListFragment.deleteSelected();
                rightOptText.setText(R.string.delete);
                checkBox.setSelected(false);
            }
        } else if (currentTab == 1) {
            if (columnFragment != null) {
                columnFragment.saveColumns();
            }
        }
    }

    /**
     * Toggles select-all on the watch list or edit mode on the columns page. It then refreshes the
     * label and check box from the fragment's new state.
     */
    public final void performTotalAction() {
        if (currentTab == 0) {
            if (watchListFragment != null) {
                watchListFragment.toggleSelectAll();
            }
        } else if (currentTab == 1) {
            if (columnFragment != null) {
                columnFragment.toggleEditMode();
            }
        }
        updateRightOpt(currentTab);
        updateCheckBox();
    }

    public final void postEditResult() {
        // The watch-list change flag goes into enabled and the column change flag into visible.
        // The object is then posted on the default EventBus for any subscriber.
        VisibilityState visibilityState = new VisibilityState();
        visibilityState.setEnabled(watchListFragment.isDataChanged());
        visibilityState.setVisible(columnFragment.isDataChanged());
        EventBus.getDefault().post(visibilityState);
    }

    public final void saveAndFinish() {
        postEditResult();
        Intent intent = new Intent();
        // The same two flags are returned to the caller under watch_list_modified and
        // column_modified with RESULT_OK, whether or not anything changed.
        intent.putExtra("watch_list_modified", watchListFragment.isDataChanged());
        intent.putExtra("column_modified", columnFragment.isDataChanged());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void updateCheckBox() {
        // Reads currentTab, not a parameter. With no fragment for the page the box is cleared, and
        // tab values other than 0 and 1 leave it as it is.
        if (currentTab == 0) {
            if (watchListFragment != null) {
                checkBox.setSelected(watchListFragment.isAllSelected());
            } else {
                checkBox.setSelected(false);
            }
        } else if (currentTab == 1) {
            if (columnFragment != null) {
                checkBox.setSelected(columnFragment.isAllSelected());
            } else {
                checkBox.setSelected(false);
            }
        }
    }
}
