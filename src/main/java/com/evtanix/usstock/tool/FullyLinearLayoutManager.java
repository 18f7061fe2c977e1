/*
 * Measures a linear RecyclerView layout so that its size can follow its content instead of the
 * parent's bounds. When either measure spec is not EXACTLY, onMeasure walks the adapter positions.
 * For each position, measureChild takes the view from the recycler, measures it with padding,
 * margins and decoration insets, writes its outer size into the shared childSizes pair, and
 * recycles it. The sizes are summed along the orientation axis, and the first item gives the cross
 * size. childSizes also acts as a cache: initDefaultSizes seeds it only while both entries are
 * zero, and setOrientation zeroes it. markInsetsDirty sets a LayoutParams field by reflection,
 * caches the Field, and turns reflection off after a failure.
 */
package com.evtanix.usstock.tool;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Receives the decoration insets computed for each child in measureChild; the same Rect is
     * reused for every child.
     */
    public Rect decorInsets;
    /**
     * Width/height pair, index 0 then 1. measureChild overwrites it per child and onMeasure reads
     * it after each position, so a skipped or failed measure leaves the previous values to be
     * counted again.
     */
    public int[] childSizes;
    /**
     * Main-axis size that initDefaultSizes assigns while nothing has been measured yet.
     */
    public int defaultSize;
    /**
     * When set and overScrollMode is OVER_SCROLL_IF_CONTENT_SCROLLS, onMeasure toggles this view's
     * over-scroll between NEVER and ALWAYS depending on whether the content fit.
     */
    public RecyclerView view;
    public int overScrollMode;
    /**
     * Static, so a reflection failure in one instance affects every instance.
     */
    public static boolean reflectionEnabled = true;
    public static Field insetsDirtyField;
    /**
     * When true, onMeasure measures nothing and adds the cached childSizes once per adapter
     * position.
     */
    public boolean skipMeasure;

    /**
     * Size 0 with mode UNSPECIFIED, passed for the orientation axis so that each child can take
     * its natural length.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public static void disableReflection() {
        reflectionEnabled = false;
    }

    /**
     * Flags the params' cached decoration insets as stale, so that the next decoration calculation
     * recomputes them rather than reusing old values.
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            // The Field lookup runs once and is then shared by all later calls.
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class
                        .getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // After either failure, every later call returns at once without trying reflection
            // again.
            disableReflection();
        }
    }

    @Override
    public void onMeasure(
            RecyclerView.Recycler recycler,
            RecyclerView.State state,
            int widthSpec, int heightSpec)
    {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // True for AT_MOST and EXACTLY alike, meaning the parent gave a bound that the loop may
        // stop at and the result is clamped to.
        boolean wrapContentWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean wrapContentHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean widthDefined = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightDefined = heightMode == View.MeasureSpec.EXACTLY;

        int unspecifiedSpec = unspecifiedMeasureSpec();

        // a simple case where both dimensions are exact:
        if (widthDefined && heightDefined) {
            // With both sizes fixed, nothing needs summing, so the stock LinearLayoutManager
            // measurement is used.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // otherwise, we need to compute the complete sum of all items
        boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        initDefaultSizes(widthSize, heightSize, vertical);
        // Clears the recycler before views are fetched by position for measurement.
        recycler.clear();

        // Positions at or beyond the state's count are not measured; they add whatever childSizes
        // last held.
        int stateViewCount = state.getItemCount();
        int adapterViewCount = this.getItemCount();

        int width = 0;
        int height = 0;

        for (int i = 0; i < adapterViewCount; i++) {
            if (vertical) {
                if (!skipMeasure) {
                    if (i < stateViewCount) {
                        // The cross axis receives the parent's width and the scroll axis is
                        // unspecified, so the child reports its full height.
                        measureChild(recycler, i, widthSize, unspecifiedSpec, childSizes);
                    } else {
                        // state is not up to date, assuming we have the same as last time
                        onMissingItem(i);
                    }
                }
                height += childSizes[1];
                if (i == 0)
                    width = childSizes[0];
                // Stops once the bound is reached. Example: item heights 40, 60 and 50 with an
                // AT_MOST height of 120 give 40, then 100, then 150, which breaks; the total is
                // later clamped to 120.
                if (wrapContentHeight && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipMeasure) {
                    if (i < stateViewCount) {
                        measureChild(recycler, i, unspecifiedSpec, heightSize, childSizes);
                    } else {
                        // state is not up to date, assuming we have the same as last time
                        onMissingItem(i);
                    }
                }
                width += childSizes[0];
                if (i == 0)
                    height = childSizes[1];
                if (wrapContentWidth && width >= widthSize) {
                    break;
                }
            }
        }

        // Example: summed width 100 with padding 8+8 under AT_MOST 300 becomes min(116, 300) =
        // 116; under EXACTLY 300 the result is simply 300.
        if (widthDefined) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (wrapContentWidth) {
                width = Math.min(width, widthSize);
            }
        }
        if (heightDefined) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (wrapContentHeight) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
        // Content fits when the orientation axis was unbounded or came out strictly smaller than
        // the bound. Example: vertical, height 116 under AT_MOST 300 gives NEVER, and a height
        // clamped to 300 gives ALWAYS.
        if (view != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // can't use this except as an overScrollIfContentScrolls alternative...
            boolean fits = (vertical && (!wrapContentHeight || height < heightSize))
                    || (!vertical && (!wrapContentWidth || width < widthSize));
            ViewCompat.setOverScrollMode(view, fits ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    /**
     * For vertical lists, the cross size is the parent width and the length is defaultSize; for
     * horizontal lists the roles swap. Any nonzero cached entry skips seeding.
     */
    public final void initDefaultSizes(int width, int height, boolean vertical) {
        // we'll use the known dimension, if any.
        if (childSizes[0] != 0 || childSizes[1] != 0) {
            // sizes were already measured, we reuse the results
            return;
        }
        if (vertical) {
            childSizes[0] = width;
            childSizes[1] = defaultSize;
        } else {
            childSizes[0] = defaultSize;
            childSizes[1] = height;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // clear the cached child sizes when the orientation changes
        if (childSizes != null && getOrientation() != orientation) {
            childSizes[0] = 0;
            childSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * An out-of-range position returns early and leaves dimensions holding their earlier values.
     * Otherwise, the result is the decorated measured size plus margins, for example 100 + 4 + 4 =
     * 108 wide.
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position,
                              int widthSpec, int heightSpec,
                              int[] dimensions) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException ignore) {
            // of course this may happen
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;

        // trick - make sure that decorInsets are updated
        markInsetsDirty(p);
        // Fills decorInsets and updates the child's stored decoration insets, which the decoration
        // width and height getters below read.
        calculateItemDecorationsForChild(child, decorInsets);
        int hDecorMargin = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        int vDecorMargin = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Padding, margins and decorations are all subtracted from the available space. The
        // canScroll flags let the library treat the scrolling axis as unbounded for the child.
        child.measure(
                RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecorMargin, p.width, canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecorMargin, p.height, canScrollVertically())
        );

        dimensions[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

        // trick - mark insets as dirty again after measuring
        markInsetsDirty(p);

        // Returns the view to the pool so measuring leaves no extra child attached.
        recycler.recycleView(child);
    }

    public final void onMissingItem(int position) {
        // intentionally does nothing
    }

    protected FullyLinearLayoutManager() {
        super(null);
    }

}
