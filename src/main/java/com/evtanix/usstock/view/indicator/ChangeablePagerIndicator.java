/*
 * Lays out a row of TextView tabs, each a fixed fraction of the screen width, and paints an
 * underline or a small triangle beneath the selected tab that slides as a linked ViewPager
 * scrolls. The constructor reads styled attributes first, then builds the triangle paint and
 * derives the line paint from it, so colour and stroke width are known before the paints exist.
 * Tabs come from XML children or setTabItems; both paths size them and bind TabClickListener by
 * child index. setViewPager registers a PageChangeHandler, and onPageScrolled updates
 * scrollOffset, scrolls the row when needed and triggers a redraw that moves the indicator.
 */
package com.evtanix.usstock.view.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.usstock.R;
import app.util.DisplayUtil;
import app.util.FontUtils;
import app.base.common.ui.indicator.PageChangeHandler;
import app.base.common.ui.indicator.TabClickListener;

import java.util.List;

public class ChangeablePagerIndicator extends LinearLayout {

    public static final int defaultHighlightTextColor = Color.parseColor("#202020");
    public static final int defaultTextColor = Color.parseColor("#202020");
    public static final int defaultIndicatorColor = Color.parseColor("#FFD62D");

    /**
     * 100 draws the underline and 200 the triangle; any other value draws no indicator.
     */
    public int drawStyle = 100;

	public Paint linePaint;
	public int lineStrokeWidth;
    public int lineWidth;
    public int lineOffsetX;
    public int lineBottomMargin;

    public Paint trianglePaint;
    public int indicatorColor;
    public int triangleWidth;
    public int triangleHeight;
    public Path trianglePath;

    /**
     * 水波纹的属性
     */
    public int[] selectableBackgroundAttrs = new int[]{android.R.attr.selectableItemBackground};

    public ViewPager viewPager;

    /**
     * 距离左边的距离
     */
    public int scrollOffset;

    /**
     * tab item 的默认数量
     */
    public int defaultVisibleCounts;

    /**
     * 当前选中的Tab字体颜色
     */
    public int highlightTextColor;

    /**
     * 默认普通字体颜色
     */
    public int normalTextColor;

    /**
     * 字体大小
     */
    public int textSize;

    /**
     * {@link #getScreenWidth()} 缩小的系数
     */
    public int screenWidthDivisor = 1;

    /**
     * 第一个Item文字是否使用特殊字体
     */
    public boolean boldFirstItem = false;

    public ChangeablePagerIndicator(Context context) {
        this(context, null);
    }

    public ChangeablePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

        initTrianglePaint();
        initLinePaint();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array; fewer than two visible tabs are
        // raised to 2, so a tab is at most half the available width.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChangeablePagerIndicator);
        defaultVisibleCounts = array.getInt(0, 2);
        defaultVisibleCounts = Math.max(2, defaultVisibleCounts);

        highlightTextColor = array.getColor(3, defaultHighlightTextColor);
        normalTextColor = array.getColor(7, defaultTextColor);
        // textSize is later applied in sp, while lineStrokeWidth and lineBottomMargin are used as
        // raw pixels.
        textSize = array.getInt(9, 16);
        lineStrokeWidth = array.getInt(2, 8);
        indicatorColor = array.getColor(1, defaultIndicatorColor);
        boolean isLineStyle = array.getBoolean(4, true);
        lineBottomMargin = array.getInt(6, 2);
        drawStyle = isLineStyle ? 100 : 200;
        updateLineWidth();

        screenWidthDivisor = array.getInt(8, 1);

        boldFirstItem = array.getBoolean(5, false);
        array.recycle();
    }

    private int getItemWidth() {
        // Example: a 1080 px screen with divisor 1 and three visible tabs gives 360 px per tab;
        // screenWidthDivisor and defaultVisibleCounts must be non-zero.
        return getAvailableWidth() / defaultVisibleCounts;
    }

    /**
     * 返回可用的宽度（用于计算Item宽度）
     */
    private int getAvailableWidth() {
        return getScreenWidth() / screenWidthDivisor;
    }

    /**
     * Uses the whole display width rather than this view's width, so tab sizes are known before
     * layout.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public final void updateLineWidth() {
        // Fixed at 52 dp whatever the tab width; the centring offset lineOffsetX is derived from
        // it in initLinePaint and setDefaultVisibleCounts.
        lineWidth = DisplayUtil.dip2px(getContext(), 52f);
    }

    private void setHighLightText(int currentItem) {
        // Child index is taken as page index; non-TextView children are skipped but still occupy
        // an index.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                if (i == currentItem) {
                    ((TextView) view).setTextColor(highlightTextColor);
                } else {
                    ((TextView) view).setTextColor(normalTextColor);
                }
            }
        }
    }

    public final void createTrianglePath() {
        // Example: a 540 px tab gives a 90 px wide, 30 px high triangle. The apex is at negative
        // y, so once dispatchDraw moves the origin to the bottom edge the triangle points up from
        // it.
        triangleWidth = (int) (getItemWidth() * (1f / 6));
        // 高度小于宽度
        triangleHeight = triangleWidth / 3;

        trianglePath = new Path();
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(triangleWidth, 0);
        trianglePath.lineTo(triangleWidth / 2, -triangleHeight);
        trianglePath.close();
    }

    /**
     * CornerPathEffect rounds the path corners with a 2 px radius, and the line paint inherits it.
     */
    public final void initTrianglePaint() {
        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(indicatorColor);
        trianglePaint.setStyle(Paint.Style.FILL);

        // 设置圆角
        trianglePaint.setPathEffect(new CornerPathEffect(2));
    }

    public final void initLinePaint() {
        // Copies colour, anti-aliasing and style from the triangle paint, so initTrianglePaint
        // must run first. Example: a 540 px tab and a 156 px line give lineOffsetX 192, centring
        // the line in the first tab.
        linePaint = new Paint(trianglePaint);
        linePaint.setStrokeWidth(lineStrokeWidth);

        lineOffsetX = (getItemWidth() - lineWidth) / 2;
    }

    /**
     * 设置 tab 点击事件
     */
    public final void bindTabClicks(){
        // The listener's position is the child index, which is also the page index used by
        // setHighLightText.
        for (int pos = 0; pos < getChildCount(); pos++) {

            View childAt = getChildAt(pos);

            if(childAt instanceof TextView){
                childAt.setOnClickListener(new TabClickListener(this, pos));
            }
        }
    }

    /**
     * One handler per indicator, created with this instance and registered on the pager in
     * setViewPager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeHandler(this);

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();

        if (childCount == 0)
            return;

        // Overrides any XML weight and width so inflated tabs match the computed item width; the
        // cast relies on children of this LinearLayout having LinearLayout.LayoutParams.
        for (int i = 0; i < childCount; i++) {
            View childAt = this.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            lp.weight = 0;
            lp.width = getItemWidth();
            childAt.setLayoutParams(lp);
        }

        bindTabClicks();

        updateLineWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Builds trianglePath here, after the view is first sized.
        createTrianglePath();
    }

    public void onPageScrolled(int position, float positionOffset) {
        // Uses this view's width, unlike getItemWidth. Example: width 1080, two visible tabs,
        // position 1 and offset 0.5 give tabWidth 540 and scrollOffset 810.
        final int tabWidth = getWidth() / defaultVisibleCounts;
        scrollOffset = (int) (tabWidth * (position + positionOffset)) / screenWidthDivisor;
        // Scrolls the row only while swiping forward from at least the second-to-last visible
        // slot, when tabs overflow, and not from the second-to-last page. Example: three visible
        // tabs, five children, tabWidth 360, position 2 and offset 0.5 scroll to (2-1)*360+180 =
        // 540.
        if(position >= defaultVisibleCounts - 2
                && positionOffset > 0
                && getChildCount() > defaultVisibleCounts
                && position != getChildCount() - 2){
            if (defaultVisibleCounts != 1) {
                scrollTo((position - (defaultVisibleCounts - 2)) * tabWidth
                        + (int) (tabWidth * positionOffset), 0);
            } else
                scrollTo( position * tabWidth
                        + (int) (tabWidth * positionOffset), 0);
        }
        // Redraws so dispatchDraw picks up the new scrollOffset.
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // The indicator is painted before the children, so tab text draws over it; save and
        // restore undo the translate used for the triangle.
        canvas.save();
        if(drawStyle == 100){
            // The line sits lineBottomMargin pixels above the bottom edge and spans lineWidth
            // pixels from lineOffsetX + scrollOffset.
            canvas.drawLine(lineOffsetX + scrollOffset,
                    getHeight() - lineBottomMargin,
                    lineOffsetX + scrollOffset + lineWidth,
                    getHeight() - lineBottomMargin,
                    linePaint);
        }
        if(drawStyle == 200){
            canvas.translate(lineOffsetX + scrollOffset, getHeight());
            canvas.drawPath(trianglePath, trianglePaint);
        }
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    public void setViewPager(ViewPager viewPager, int pos) {

         this.viewPager = viewPager;
        // The listener is registered before setCurrentItem so it can receive the selection of the
        // starting page.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(pos);
    }

    public void setTabItems(List<String> lists) {

        // A null list keeps the current tabs; an empty list removes them all. Tab widths use the
        // current defaultVisibleCounts, so set that first.
        if (lists == null)
            return;

		removeAllViews();

        for (int i = 0; i < lists.size(); i++) {
            addView(createTabView(lists.get(i), i));
        }

        bindTabClicks();
    }

    public final View createTabView(String tabTitle, int pos) {

        TextView tv = new TextView(getContext());
        // MATCH_PARENT is replaced right away by the item width and a 46 dp height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.width = getItemWidth();
        lp.height = DisplayUtil.dip2px(getContext(), 46f);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tabTitle);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(normalTextColor);
        tv.setLayoutParams(lp);

        // 设置点击背景效果
        if (Build.VERSION.SDK_INT >= 23) {
            // View.setForeground exists only from API 23, so older devices get no ripple; the
            // drawable comes from the theme's selectableItemBackground.
            TypedArray typedArray = getContext().obtainStyledAttributes(selectableBackgroundAttrs);
            int resId = typedArray.getResourceId(0, 0);
            tv.setForeground(getContext().getDrawable(resId));
            typedArray.recycle();
        }
        // Only the first tab gets the FontUtils typeface, and only when boldFirstItem is set.
        if (boldFirstItem && pos == 0) {
            tv.setTypeface(FontUtils.getTypeface(getContext()));
        }
        return tv;
    }

    public void setDefaultVisibleCounts(int defaultVisibleCounts) {
        this.defaultVisibleCounts = defaultVisibleCounts;
        // Clamped to 2 like the attribute value; existing tab widths and the triangle path are not
        // recalculated here.
        if (defaultVisibleCounts < 2) {
            this.defaultVisibleCounts = 2;
        }

        updateLineWidth();
        lineOffsetX = (getItemWidth() - lineWidth) / 2;
    }

    public void setDrawStyle(int drawStyle) {
        this.drawStyle = drawStyle;
        // Redraws so dispatchDraw switches between line and triangle immediately.
        invalidate();
    }

    /**
     * These static accessors take the indicator as an argument; highlightText is the way to reach
     * the private setHighLightText from outside the class.
     */
    public static void highlightText(ChangeablePagerIndicator indicator,
                                     int currentItem){
        indicator.setHighLightText(currentItem);
    }

    public static boolean isBoldFirstItem(ChangeablePagerIndicator indicator) {
        return indicator.boldFirstItem;
    }

    public static ViewPager getViewPager(ChangeablePagerIndicator indicator){
        return indicator.viewPager;
    }
}
