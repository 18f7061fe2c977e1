package com.evtanix.usstock.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.usstock.view.hexin.ListNestedScrollView;

/**
 * Pull-to-refresh around the ListNestedScrollView given as its child in the layout file.
 */
public class PullToRefreshListScrollView extends PullToRefreshBase<ListNestedScrollView> {

    public PullToRefreshListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
