/*
 * Header row of the stock list: a fixed first title column, plus a strip of HeaderLayout cells
 * that setHeaders builds from an array of column ids, with titles looked up in the id-to-name map
 * built in init. Clicking a cell drives a three-step sort cycle in toggleSort and reports the
 * column id and sort state to the OnHeaderClickListener. onFinishInflate must run before
 * setHeaders, because it binds the views and computes the per-column width that setHeaders
 * applies. AdsorbentLayout reads that width and the strip through getFixedViewWidth and
 * getSlidingView.
 */
package com.evtanix.usstock.view.hexin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AdapterUtils;
import app.util.ScreenUtils;

import com.evtanix.usstock.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StockListHeaderBar extends LinearLayout implements View.OnClickListener {

    // 所有支持的表头：名字的 ID 对应值，一般不会发生变化
    public HashMap<Integer, String> headerNames;
    public int[] headerIds;
    public String[] headerNameArray;
    public HeaderLayout[] headerLayouts;
    public LinearLayout scrollContent;
    public Context mContext;

    public LinearLayout firstColumnLayout;
    public TextView firstTitleView;

    /**
     * Id of the sorted column; 0 before any column is chosen and after resetSort.
     */
    public int currentSortId;

    public boolean sortAscending;
    // 排序状态：4 无排序，2 对应 ic_sort_down，3 对应 ic_sort_up
    public int sortState = 4;
    // 一些不支持排序的表头
    public int[] noSortIds;
    // 内容滑动时可以利用的宽度
    public int headerWidth;

    public int fixedWidth;

    public OnHeaderClickListener headerClickListener;

    /**
     * True with at least three header cells, because getColumnCounts adds one for the first
     * column.
     */
    public boolean hasManyColumns() {
        return getColumnCounts() > 3;
    }

    public boolean isSortActive() {
        return sortState != 4;
    }

    public boolean hasMinHeaders() {
        return headerIds != null && headerIds.length >= 3;
    }

    public void resetSort() {
        int index = AdapterUtils.indexOf(headerIds, currentSortId);
        if (index >= 0 && index < headerLayouts.length) {
            headerLayouts[index].iconView.setImageResource(0);
        }
        currentSortId = 0;
        sortState = 4;
        sortAscending = false;
    }

    public int getColumnCounts() {
        int columnCounts = 0;
        if (headerLayouts != null) {
            columnCounts = headerLayouts.length;
        }
        return ++columnCounts;
    }

    public int getCurrentSortId() {
        return currentSortId;
    }

    public boolean getCurrentSortOrder() {
        return sortAscending;
    }

    public int getFixedViewWidth() {
        return fixedWidth;
    }

    public View getSlidingView() {
        return scrollContent;
    }

    @Override
    public void onClick(View v) {
        // Only HeaderLayout cells toggle a sort; a click on the first column, which setHeaders
        // also registers, is ignored unless that view is a HeaderLayout.
        if (v instanceof HeaderLayout) {
            toggleSort(((HeaderLayout) v).index);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        firstTitleView = findViewById(R.id.first_title_column);
        firstColumnLayout = findViewById(R.id.ll_first_column);
        scrollContent = findViewById(R.id.scroll_content);

        //设置固定标题的宽度
        //总宽度
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The 17dp side margins are removed and the remainder is split into three columns; for
        // example, a 1080px screen with 51px margins gives headerWidth 978 and fixedWidth 326.
        headerWidth = screenWidth - 2 * getResources().getDimensionPixelSize(R.dimen.dp_17);
        fixedWidth = headerWidth / 3;
    }

    public final void toggleSort(final int index) {
        // index comes from HeaderLayout.index set in setHeaders; a stale index past the current
        // header array is ignored.
        if (headerIds == null || index >= headerIds.length) {
            return;
        }

        // 点击的排序字段的类型
        int tmpId = headerIds[index];
        // 如果不能排序，直接返回
        if (AdapterUtils.indexOf(noSortIds, headerIds[index]) >= 0) {
            return;
        }

        // Clicking the sorted column again cycles 4 to 2 (down icon), 2 to 3 (up icon) and 3 back
        // to 4 (no icon); clicking a different column clears the old icon and starts at 2.
        if (currentSortId == tmpId) {
            if (sortState == 4) {
                sortState = 2;
                headerLayouts[index].iconView.setImageResource(R.drawable.ic_sort_down);
            } else if (sortState == 2) {
                sortState = 3;
                headerLayouts[index].iconView.setImageResource(R.drawable.ic_sort_up);
            } else if (sortState == 3) {
                sortState = 4;
                headerLayouts[index].iconView.setImageResource(0);
            }
        } else {
            int oldIndex = AdapterUtils.indexOf(headerIds, currentSortId);
            if (oldIndex >= 0 && oldIndex < headerLayouts.length) {
                headerLayouts[oldIndex].iconView.setImageResource(0);
            }

            currentSortId = tmpId;
            sortState = 2;
            headerLayouts[index].iconView.setImageResource(R.drawable.ic_sort_down);
        }

        // Ascending only in state 3; states 2 and 4 both report false.
        sortAscending = sortState == 3;

        // The listener hears every change, including the return to state 4, and gets the clicked
        // id even though no sort is then active.
        if (headerClickListener != null) {
            headerClickListener.onSortChanged(tmpId, sortState);
        }
    }

    public StockListHeaderBar(Context context) {
        super(context);
        init(context);
    }

    public StockListHeaderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockListHeaderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        headerNameArray = context.getResources().getStringArray(R.array.ALL_HEADER_NAME);
        // Each of the nine ids maps by position to an entry of ALL_HEADER_NAME, so that array
        // needs at least nine entries; the LinkedHashMap keeps this insertion order.
        headerNames = new LinkedHashMap<Integer, String>() {{
            put(10, headerNameArray[0]);
            put(199112, headerNameArray[1]);
            put(8, headerNameArray[2]);
            put(9, headerNameArray[3]);
            put(3541450, headerNameArray[4]);
            put(7, headerNameArray[5]);
            put(2034120, headerNameArray[6]);
            put(3606985, headerNameArray[7]);
            put(592920, headerNameArray[8]);
        }};
    }

    public void setHeaders(int[] keys) {
        scrollContent.removeAllViews();
        // The caller's array is kept as headerIds, and headerLayouts is recreated to match its
        // length.
        headerLayouts = new HeaderLayout[keys.length];
        headerIds = keys;
        int color = mContext.getResources().getColor(R.color.color_999999_8e8e8e);

        // 默认第一列固定
        firstTitleView.setTextColor(color);

        LinearLayout.LayoutParams flayoutParams = (LinearLayout.LayoutParams) firstColumnLayout.getLayoutParams();
        flayoutParams.width = fixedWidth;
        firstColumnLayout.setLayoutParams(flayoutParams);
        firstColumnLayout.setOnClickListener(this);

        //动态加载headerLayout
        LayoutInflater inflater;
        for (int i = 0; i < headerIds.length; i++) {
            inflater = LayoutInflater.from(getContext());
            HeaderLayout headerLayout;

            // Inflating without a parent and then adding the cell to scrollContent gives it
            // LinearLayout params from the strip, which the cast below relies on.
            headerLayout = (HeaderLayout) inflater.inflate(R.layout.stock_list_header_layout, null);
            scrollContent.addView(headerLayout);
            headerLayout.setOnClickListener(this);
            // An id missing from headerNames gets a null title; text size 14 is in sp.
            headerLayout.textView.setText(headerNames.get(headerIds[i]));
            headerLayout.textView.setTextSize(14);
            headerLayout.textView.setTextColor(color);
            int id = headerIds[i];
            headerLayout.index = i;
            headerLayouts[i] = headerLayout;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = fixedWidth;
            headerLayout.setLayoutParams(layoutParams);
        }
    }

    public void setNoSortIds(int[] noSortIds) {
        this.noSortIds = noSortIds;
    }

    public interface OnHeaderClickListener {
        /**
         * order receives the sortState value: 2, 3 or 4.
         */
        void onSortChanged(int id, int order);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener clickListener) {
        this.headerClickListener = clickListener;
    }
}
