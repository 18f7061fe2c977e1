/*
 * ListView subclass that wraps two accessibility callbacks in try/catch on one platform version
 * each, and runs an AdapterUtils hook on detach. On API 16 (JELLY_BEAN) the view's node-info
 * setup, and on API 23 (M) the per-item setup, log an IndexOutOfBoundsException through AmLog
 * instead of letting it propagate. On other versions both callbacks go straight to ListView.
 */
package com.evtanix.usstock.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import app.util.AmLog;
import app.util.AdapterUtils;

/**
 * 负责改正listview的bug
 */

public class HexinAbsListView extends ListView {
    public HexinAbsListView(Context context) {
        super(context);
    }

    /**
     * AdapterUtils.onDetached runs before the framework's own detach.
     */
    @Override
    public void onDetachedFromWindow() {
        AdapterUtils.onDetached(this, true);
        super.onDetachedFromWindow();
    }

    public HexinAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinAbsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Only this exact API level is guarded; other exception types still propagate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            try {
                super.onInitializeAccessibilityNodeInfo(info);
            } catch (IndexOutOfBoundsException e) {
                AmLog.logException(e);
            }
        } else {
            super.onInitializeAccessibilityNodeInfo(info);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info) {
        // An equality check, so API 24 and later take the unguarded path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            try {
                super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
            } catch (IndexOutOfBoundsException e) {
                AmLog.logException(e);
            }
        } else {
            super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
        }
    }
}
