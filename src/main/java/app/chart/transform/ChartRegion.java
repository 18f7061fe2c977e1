/*
 * Tracks a chart's total size and an inner content rectangle. The rectangle is stored directly,
 * and the right and bottom margins are derived from it, so a resize keeps the left, top, right
 * margin and bottom margin fixed and moves only the content's right and bottom edges.
 */
package app.chart.transform;

import android.graphics.RectF;

public class ChartRegion {

    public float width;
    public float height;
    public RectF contentRect = new RectF();

    /**
     * 坐标空间
     */
    public ChartRegion(float width, float height) {
        this.setSize(width, height);
    }

    /**
     * 设置大小
     */
    public void setSize(float width, float height) {
        // Margins are read before width and height change so that they survive the resize. For
        // example, a 100x50 region with content (10,5,80,35) resized to 200x100 gets content
        // (10,5,180,85). On the constructor's call, width, height and the rect are all zero, so
        // the content fills the whole region.
        float left = getLeft();
        float top = getTop();
        float rightMargin = getRightMargin();
        float bottomMargin = getBottomMargin();
        this.width = width;
        this.height = height;
        layoutContent(left, top, rightMargin, bottomMargin);
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getBottomMargin() {
        return (height - contentRect.bottom);
    }

    public float getLeft() {
        return contentRect.left;
    }

    public float getRightMargin() {
        return (width - contentRect.right);
    }

    public float getTop() {
        return contentRect.top;
    }

    /**
     * Returns the live rectangle, so writing to it changes the margins that the next setSize
     * keeps.
     */
    public RectF getContentRect() {
        return contentRect;
    }

    public void layoutContent(float left, float top, float rightMargin, float bottomMargin) {
        contentRect.left = left;
        contentRect.top = top;
        contentRect.right = width - rightMargin;
        contentRect.bottom = height - bottomMargin;
    }
}
