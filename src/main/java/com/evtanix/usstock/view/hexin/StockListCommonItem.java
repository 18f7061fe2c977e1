/*
 * Row view of the stock list: a fixed first column with name and code, plus a horizontally
 * scrollable strip of value cells that setData rebuilds from the given header ids. Widths are
 * derived once in onFinishInflate from the screen width, so setData and computeSlideWidth depend
 * on inflation having finished. bindValue formats and colors each cell, and setPriceState then
 * flashes a colored mask behind the row with an ObjectAnimator whose listener reports back through
 * the static setFlashing and getMaskLayout helpers. The SlidingTitleView methods let the list snap
 * the strip and align it with the header.
 */
package com.evtanix.usstock.view.hexin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stock.config.StockColumnConfig;
import app.stock.name.LanguageManager;
import app.stock.name.StockNameManager;
import app.stock.list.SlidingTitleView;
import app.stock.list.StockItemAnimatorListener;
import app.util.DisplayUtil;
import app.util.AmLog;
import app.util.FormatUtils;
import app.util.ScreenUtils;
import app.util.DeviceUtils;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.view.hexin.model.EQBasicStockInfo;

import org.jetbrains.annotations.Nullable;

/**
 * 股票列表的内容布局
 */
public class StockListCommonItem extends LinearLayout implements SlidingTitleView {
    public Context mContext;
    public EQBasicStockInfo stock = new EQBasicStockInfo();

    //标的的名称
    public TextView stockNameView;
    //标的的代码
    public TextView stockCodeView;
    //标的的类型
    public TextView stockFlagView;

    //标的所在列的布局
    public LinearLayout stockLayout;

    //显示价格背景的 View
    public LinearLayout maskLayout;
    //所有 value 的容器
    public LinearLayout scrollContent;


    //价格的颜色值
    public int priceUpColor;
    public int priceDownColor;
    public int priceZeroColor;
    public int defaultColor;
    public int whiteColor;
    //每个 value 的宽度
    public int columnWidth;
    //内容区域的总宽度
    public int fixedWidth;
    //数值 size
    public int digitalTextSize;
    //数值的宽度
    public int valueWidth;

    public Typeface boldTypeface;
    /**
     * Number of header columns plus one for the name column; setData sets it.
     */
    public int valueCount;

    public int horizontalPadding;
    public int verticalPadding;

    // 供动画监听器使用
    public static boolean setFlashing(StockListCommonItem item, boolean flashing) {
        item.flashing = flashing;
        return flashing;
    }

    // 供动画监听器使用
    public static LinearLayout getMaskLayout(StockListCommonItem item) {
        return item.maskLayout;
    }

    @Override
    public boolean isSliding() {
        return valueCount >= 3;
    }

    @Override
    public int getFixedViewWidth() {
        // Equals columnWidth, one third of the usable width, so snapping works in whole columns.
        return fixedWidth / 3;
    }

    @Nullable
    @Override
    public View getSlidingView() {
        return scrollContent;
    }

    @Override
    public int computeSlideWidth(int scrollX) {
        // unit is 0 before onFinishInflate, which would make the divisions below throw.
        int unit = getFixedViewWidth();
        int mod = scrollX / unit;
        // Rounds scrollX to the nearest column edge, and a remainder of exactly half rounds down;
        // with unit 300, scrollX 460 gives 600, while 440 and 450 give 300.
        if (scrollX % unit > unit / 2) {
            mod++;
        }
        return mod * unit;
    }

    @Override
    public void setSlideOffset(int offset) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        stockFlagView = (TextView) findViewById(R.id.stock_flag);
        maskLayout = findViewById(R.id.ll_mask);
        scrollContent = findViewById(R.id.scroll_content);
        stockLayout = (LinearLayout) findViewById(R.id.stock_layout);

        // The 20dp margins on both sides are removed and the rest is split into three columns.
        // valueWidth subtracts the 16dp right padding that non-zero cells get, so fitted text
        // stays inside its cell. For example, a 1080px screen with 60px margins gives fixedWidth
        // 960 and columnWidth 320.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        fixedWidth = screenWidth - 2 * getResources().getDimensionPixelSize(R.dimen.dp_20);
        columnWidth = fixedWidth / 3;
        valueWidth = columnWidth - this.getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    /**
     * Last state passed to setPriceState: 2 picks the down background, 3 starts no flash, and any
     * other value picks the up background.
     */
    public int priceState = 3;

    // 当前的闪烁动画
    private ObjectAnimator flashAnimator;

    public final void setPriceState(int state) {
        //表示那边没有改变过,也不需要重新变色。
        if (state == priceState && flashing) {
            return;
        }

        priceState = state;

        //判断变化的方向
        if (state == 3) {
            // 不再执行动画
            flashing = false;
            // Returns without hiding the mask or cancelling flashAnimator, so a flash that is
            // already running plays to its end.
            return;
        }
        // 背景变色
        if (state == 2) {
            maskLayout.setBackgroundResource(R.drawable.bg_item_price_down);
        } else {
            AmLog.d("StockListCommonItem", "PRICE_UP");
            maskLayout.setBackgroundResource(R.drawable.bg_item_price_up);
        }

        maskLayout.clearAnimation();
        // Listeners are removed before cancel because cancel also fires the end callbacks, which
        // would otherwise reach the old StockItemAnimatorListener while the new flash starts.
        if (flashAnimator != null) {
            flashAnimator.removeAllListeners();
            flashAnimator.cancel();
        }
        maskLayout.setVisibility(VISIBLE);
        // Three evenly spaced keyframes: the mask stays fully opaque for the first 1.5s of the
        // 3000ms run, then fades out over the last 1.5s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(maskLayout, "alpha", 1.0f, 1.0f, 0.0f);
        animator.setDuration(3000);
        animator.addListener(new StockItemAnimatorListener(this));
        flashAnimator = animator;
        animator.start();
    }

    public StockListCommonItem(Context context) {
        super(context);
        init(context);
    }

    public StockListCommonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockListCommonItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set false when state 3 arrives in setPriceState, and otherwise changed only through
     * setFlashing.
     */
    public boolean flashing;

    public final void init(Context context) {
        mContext = context;
        // Every construction loads the bold font from assets, and bindValue applies it to each
        // value cell.
        boldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SF-Pro-Display-Bold.otf");
        horizontalPadding = DisplayUtil.dpToPx(mContext, 4.0f);
        verticalPadding = DisplayUtil.dpToPx(mContext, 2.0f);
        priceUpColor = getContext().getResources().getColor(R.color.stock_price_up);
        priceDownColor = getContext().getResources().getColor(R.color.stock_price_down);
        priceZeroColor = getContext().getResources().getColor(R.color.stock_price_zero);
        defaultColor = getContext().getResources().getColor(R.color.stock_price_default);
        whiteColor = getContext().getResources().getColor(R.color.white);
        digitalTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.digital_text_size);
    }

    /**
     * Rebuilds the row for one stock: headers lists the value ids in display order, scrollX is the
     * strip offset to restore, and priceState is passed on to setPriceState. A null stock or a
     * null value map returns early and leaves the previous content and valueCount in place.
     */
    public void setData(Stock data, int[] headers, int scrollX, int priceState) {
        if (data == null) {
            return;
        }


        SparseArray<Double> values = data.getValue();
        if (values == null) {
            AmLog.d("StockListCommonItem", "value = null, stock = " + data);
            return;
        }

        final int length = headers.length;
        // Counts the header columns, so isSliding follows the columns shown.
        valueCount = length + 1;


        final String stockName = data.getStockName();
        final String stockCode = data.getStockCode();

        // The name from StockNameManager is preferred, then the stock's own name, and a dash
        // placeholder is used when both are empty.
        String nameView = StockNameManager.getInstance().getStockName(mContext, data);
        if (TextUtils.isEmpty(nameView)) {
            nameView = stockName;
        }

        nameView = TextUtils.isEmpty(nameView) ? "  - -  " : nameView.trim();

        stockNameView.setText(nameView);

        stockNameView.setTextColor(mContext.getResources().getColor(R.color.search_stock_associate_color));

        stockCodeView.setText(stockCode);

        stockCodeView.setTextColor(mContext.getResources().getColor(R.color.yyb_text_name_color));

        stockFlagView.setVisibility(GONE);

        stockLayout.setGravity(Gravity.START);

        // The cast relies on stockLayout sitting in a LinearLayout; the name column gets the same
        // width as one value column.
        LayoutParams firstParams = (LayoutParams) stockLayout.getLayoutParams();
        firstParams.width = columnWidth;
        firstParams.height = LayoutParams.WRAP_CONTENT;
        stockLayout.setLayoutParams(firstParams);

        Double value;
        int id;
        scrollContent.removeAllViews();

        for (int i = 0; i < headers.length; i++) {
            id = headers[i];
            value = values.get(id);
            if (value == null) {
                value = 0d;
            }

            TextView valueView = new DigitalTextView(getContext());
            bindValue(valueView, values, id, value);

            // 199112：带背景框显示的列
            if (id == 199112) {
                // This column gets a column-wide RelativeLayout holding a padded, end-aligned box
                // whose background follows the sign: zero is black, positive green, negative red.
                RelativeLayout rLayout = new RelativeLayout(getContext());
                LayoutParams rParams = new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
                rLayout.setLayoutParams(rParams);

                LinearLayout linearLayout = new LinearLayout(getContext());
                RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                linearLayout.setLayoutParams(llParams); //设置要添加的控件布局参数
                linearLayout.setGravity(Gravity.CENTER); //设置子控件的重心
                linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

                int backgroundRes;
                if (value == 0) {
                    backgroundRes = R.drawable.bg_black_rect;
                } else if (value > 0) {
                    backgroundRes = R.drawable.bg_green_rect;
                } else {
                    backgroundRes = R.drawable.bg_red_rect;
                }
                linearLayout.setBackground(getResources().getDrawable(backgroundRes));

                // Child 0 is the first value cell already added in this pass, so it is recolored
                // by this column's sign only when column 199112 is not itself first; when it is
                // first, the strip is still empty and nothing changes.
                View stockNameViewChild = scrollContent.getChildAt(0);
                if (stockNameViewChild instanceof DigitalTextView) {
                    int textColor;
                    if (value == 0) {
                        textColor = priceZeroColor;
                    } else if (value < 0) {
                        textColor = priceDownColor;
                    } else {
                        textColor = priceUpColor;
                    }
                    //设置 文字颜色
                    ((DigitalTextView) stockNameViewChild).setTextColor(textColor);
                }

                valueView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

                linearLayout.addView(valueView);
                rLayout.addView(linearLayout);
                scrollContent.addView(rLayout);
            } else {

                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


                // Zero cells show the placeholder with a wider 30dp right padding, instead of the
                // 16dp that valueWidth was computed against.
                valueView.setPadding(0, 0,
                        getResources().getDimensionPixelOffset(value == 0 ? R.dimen.dp_30 : R.dimen.dp_16), 0);
                //添加到 scrollContent
                scrollContent.addView(valueView);
                params.width = columnWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                valueView.setLayoutParams(params);
            }
        }

        // Applies the caller's horizontal offset to the freshly built cells so the strip lines up
        // with the header.
        scrollContent.scrollTo(scrollX, 0);
        // Runs after the cells exist; an equal state while a flash is still marked running is
        // skipped there.
        setPriceState(priceState);
    }

    /**
     * Fills one cell: zero prints the placeholder at the base size, and any other value is
     * formatted, colored by column id and shrunk to fit valueWidth. values is read again so that
     * columns 10 and 199112 can look at the 199112 value.
     */
    public final void bindValue(TextView valueView, SparseArray<Double> values, int id, double finalValue) {
        valueView.setGravity(Gravity.END);
        valueView.setIncludeFontPadding(false);
        valueView.setTypeface(boldTypeface);

        if (finalValue == 0) {
            valueView.setText("  - -  ");
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, digitalTextSize);

            if (id == 199112) {
                valueView.setTextColor(whiteColor);
            } else {
                valueView.setTextColor(defaultColor);
            }
        } else {
            StringBuilder sb = new StringBuilder();

            // Only column 3541450 is formatted with the language flag from LanguageManager; ids in
            // StockColumnConfig.preferredColumnIds get the symbol_pencent string appended.
            if (id == 3541450) {
                sb.append(FormatUtils.format(finalValue, LanguageManager.getInstance().isEnglish()));
            } else {
                sb.append(FormatUtils.format(finalValue));
            }

            if (StockColumnConfig.preferredColumnIds.contains(id)) {
                sb.append(mContext.getResources().getString(R.string.symbol_pencent));
            }
            String str = sb.toString();

            if (id == 199112) {
                valueView.setTextColor(getContext().getResources().getColor(R.color.white));
                Double aDouble = values.get(199112);

                // A positive value gets the symbol_add string in front of the formatted text.
                if (aDouble != null && aDouble > 0) {
                    str = mContext.getResources().getString(R.string.symbol_add) + str;
                }
            } else if (id == 10) {
                // 颜色跟随 199112 列的正负
                if (finalValue == 0) {
                    valueView.setTextColor(priceZeroColor);
                } else {
                    Double pct = values.get(199112);
                    if (pct == null) {
                        pct = 0d;
                    }

                    if (pct == 0) {
                        valueView.setTextColor(priceZeroColor);
                    } else if (pct < 0) {
                        valueView.setTextColor(priceDownColor);
                    } else {
                        valueView.setTextColor(priceUpColor);
                    }
                }
            } else {
                valueView.setTextColor(defaultColor);
            }

            // The size comes from DeviceUtils.fitTextSize, given valueWidth, the final string and
            // digitalTextSize, and is applied in pixels.
            float textSize = DeviceUtils.fitTextSize(valueWidth, str, digitalTextSize, new Paint());
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            str = str.replaceAll("\r\n", "");
            valueView.setText(str);
        }
    }

}
