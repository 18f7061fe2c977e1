/*
 * Header row container that shows a right arrow hint while the list's columns can still slide, and
 * that forwards the SlidingTitleView queries to a StockListHeaderBar. The arrow view is bound in
 * onFinishInflate and the bar is injected through setHeaderBar. getSlidingView and setSlideOffset
 * use the bar without a null check, so it must be set before they run, while getFixedViewWidth
 * falls back to 0 without it.
 */
package com.evtanix.usstock.view.hexin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.stock.list.SlidingTitleView;

import com.evtanix.usstock.R;

import org.jetbrains.annotations.Nullable;

public class AdsorbentLayout extends LinearLayout implements SlidingTitleView {

    public Context mContext;

    public ImageView arrowView;

    public StockListHeaderBar headerBar;

    /**
     * Remembered so that setSlideOffset keeps the arrow hidden after setArrowVisible(false),
     * whereas setArrowVisibility changes only the current visibility.
     */
    public boolean arrowVisible = true;

    public AdsorbentLayout(Context context) {
        super(context);
        init(context);
    }

    public AdsorbentLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdsorbentLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void resetArrowImage() {
        arrowView.setImageResource(R.drawable.self_more);
    }

    @Override
    public void setSlideOffset(int offset) {
        // The arrow hides when the bar holds fewer than three header ids, when it was switched
        // off, or once the offset passes 50; offset 50 still shows it and 51 hides it.
        if (!headerBar.hasMinHeaders() || !arrowVisible)
            arrowView.setVisibility(GONE);
        else if (offset > 50) {
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isSliding() {
        return true;
    }

    @Override
    public int getFixedViewWidth() {
        return headerBar != null ? headerBar.getFixedViewWidth() : 0;
    }

    @Override
    @Nullable
    public View getSlidingView() {
        return headerBar.getSlidingView();
    }

    @Override
    public int computeSlideWidth(int offset) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.right_arrow);
        resetArrowImage();
    }

    public final void init(Context context) {
        mContext = context;
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        arrowView.setVisibility(this.arrowVisible ? VISIBLE : GONE);
    }

    public void setHeaderBar(StockListHeaderBar headerBar) {
        this.headerBar = headerBar;
    }
}
