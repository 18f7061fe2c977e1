/*
 * Lays out adapter-built chips in wrapping rows. notifyDataSetChanged only sets a flag and
 * requests layout. The next onMeasure then drops every child and asks the adapter for each chip
 * again. onMeasure and onLayout walk the children with the same line-break rule, so size and
 * placement agree. updateState swaps single chips in place while the children still match the
 * adapter. Chips past limitedLine add nothing to the measured size and are laid out at zero size.
 */
package com.evtanix.usstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow of chips from an Adapter: left to right, wrapping to a new line, at most limitedLine lines
 * and limitedColumn chips a line (0 = no limit).
 */
public class WaterFallView extends ViewGroup {

    public Adapter adapter;
    public int limitedLine;
    /**
     * 0 means no cap; otherwise a line breaks after this many chips even if space remains.
     */
    public int limitedColumn;
    /**
     * Pixel gaps, applied only between chips on a line and between lines, never at the edges.
     */
    public int horizontalSpace;
    public int verticalSpace;
    /**
     * Set by notifyDataSetChanged, cleared by onMeasure once the chips are rebuilt.
     */
    public boolean dataChanged;

    public WaterFallView(Context context) {
        super(context);
    }

    public WaterFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitedLine(int limitedLine) {
        this.limitedLine = limitedLine;
        requestLayout();
    }

    public void setLimitedColumn(int limitedColumn) {
        this.limitedColumn = limitedColumn;
        requestLayout();
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setWaterFallAdapter(Adapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Every chip is rebuilt from the adapter at the next layout, so the adapter may change first. */
    public void notifyDataSetChanged() {
        dataChanged = true;
        requestLayout();
    }

    /** Rebuilds the chips at the two positions, e.g. the old and the new selection. */
    public void updateState(int preIndex, int curIndex) {
        // Falls back to a full rebuild when one is pending, there is no adapter, or the child
        // count differs from the adapter's, since swapping by index would then pick the wrong
        // chips.
        if (dataChanged || adapter == null || getChildCount() != adapter.getChildCount()) {
            notifyDataSetChanged();
            return;
        }
        // Indices out of range, such as a negative one for no previous selection, are skipped.
        // Equal indices rebuild the same chip twice.
        for (int i : new int[]{preIndex, curIndex}) {
            if (i >= 0 && i < getChildCount()) {
                // The new view goes back at the same index, so chip order keeps matching adapter
                // positions.
                removeViewAt(i);
                addView(adapter.getChildView(i), i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            // The InLayout variants add and remove children without requesting another layout pass
            // from inside measure.
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getChildCount(); i++) {
                addViewInLayout(adapter.getChildView(i), i, generateDefaultLayoutParams(), true);
            }
        }
        // Available width excludes padding. With an UNSPECIFIED width, lines break only on
        // limitedColumn.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int lines = 0, column = 0, x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            boolean newLine = lines == 0 || (column > 0 && (x + horizontalSpace + w > maxWidth
                    || (limitedColumn > 0 && column >= limitedColumn)));
            if (newLine) {
                // Once limitedLine lines are filled, the rest of the chips add to neither width
                // nor height.
                if (limitedLine > 0 && lines >= limitedLine) {
                    break;
                }
                // Each new line adds the previous line's height, plus verticalSpace after the
                // first line. The last line's height is added after the loop.
                height += (lines > 0 ? verticalSpace : 0) + lineHeight;
                lines++;
                column = 0;
                x = 0;
                lineHeight = 0;
            }
            x += (column > 0 ? horizontalSpace : 0) + w;
            // Width tracks the widest line, so wrap_content fits the longest row.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            column++;
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY spec override the content size and an AT_MOST spec cap it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement uses the final laid-out width, with the same break rule as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int lines = 0, column = 0, x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            boolean newLine = lines == 0 || (column > 0 && (x + horizontalSpace + w > maxWidth
                    || (limitedColumn > 0 && column >= limitedColumn)));
            if (newLine) {
                if (limitedLine > 0 && lines >= limitedLine) {
                    // chips past the last line are not shown
                    for (int j = i; j < getChildCount(); j++) {
                        // An empty rect at the origin keeps the extra chips attached but gives
                        // them no size, so they draw nothing.
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                // y moves past the previous line's tallest chip plus verticalSpace. Chips on a
                // line share a top edge.
                y += lines > 0 ? lineHeight + verticalSpace : 0;
                lines++;
                column = 0;
                x = 0;
                lineHeight = 0;
            }
            x += column > 0 ? horizontalSpace : 0;
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            column++;
        }
    }

    /** Supplies the chips. */
    public abstract static class Adapter {
        /**
         * Bounds the rebuild loop in onMeasure and the count check in updateState.
         */
        public abstract int getChildCount();

        /**
         * Called for every position on each rebuild, and for single positions in updateState.
         */
        public abstract View getChildView(int position);
    }
}
