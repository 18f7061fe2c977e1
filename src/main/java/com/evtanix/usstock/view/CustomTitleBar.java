/*
 * Title bar view that inflates layout_titlebar into itself and exposes its back button, tab title,
 * page title, subtitle and two option icons through setters. Construction runs readAttributes
 * before initViews, so the colors read from attributes are ready to apply to the newly found text
 * views. The back button starts with a TitleBarBackListener bound to this bar, which
 * setOnBackClickListener replaces. The int overloads take string or color resource ids and resolve
 * them through the context.
 */
package com.evtanix.usstock.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shared.core.Styleable;
import app.ui.TitleBarBackListener;

import com.evtanix.usstock.R;

public class CustomTitleBar extends RelativeLayout {
    public Context mContext;
    public int pageTitleSize;
    public int pageTitleColor;

    public int tabTitleSize;
    public int tabTitleColor;

    public ImageView backButton;
    public TextView tabTitleView;
    public TextView pageTitleView;
    public TextView pageSubTitleView;
    public ImageView firstOptionButton;
    public ImageView secondOptionButton;

    public RelativeLayout titleBarLayout;


    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    /**
     * Returns the context given to the constructor.
     */
    public static Context contextOf(CustomTitleBar bar) {
        return bar.mContext;
    }

    public final void initViews() {
        // Passing this as the root attaches the layout's views directly as children of the bar.
        LayoutInflater.from(mContext).inflate(R.layout.layout_titlebar, this);
        titleBarLayout = findViewById(R.id.rl_title_bar);
        backButton = findViewById(R.id.iv_back);
        tabTitleView = findViewById(R.id.tv_tab_title);
        pageTitleView = findViewById(R.id.tv_page_title);
        pageSubTitleView = findViewById(R.id.tv_page_sub_title);
        firstOptionButton = findViewById(R.id.iv_option_1);
        secondOptionButton = findViewById(R.id.iv_option_2);

        tabTitleView.setTextColor(tabTitleColor);
        // Loaded from the app's assets each time a bar is constructed; only the tab title receives
        // this bold face.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SF-Pro-Display-Bold.otf");
        tabTitleView.setTypeface(typeface);
        pageTitleView.setTextColor(pageTitleColor);

        // This default back handling is replaced by setOnBackClickListener.
        backButton.setOnClickListener(new TitleBarBackListener(this));
    }

    public final void init(Context context, AttributeSet attrs) {
        // Order matters: initViews applies tabTitleColor and pageTitleColor, which this call sets.
        readAttributes(context, attrs);
        initViews();
    }

    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // With attrs null, as in the one-argument constructor, every lookup falls back to its
        // default color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CustomTitleBar);
        try {
            // Reads the color at index 2 of the CustomTitleBar attribute set, falling back to
            // label_more_color.
            tabTitleColor = typedArray.getColor(2,
                    context.getResources().getColor(R.color.label_more_color));
            tabTitleSize = 28;

            pageTitleColor = typedArray.getColor(0,
                    context.getResources().getColor(R.color.tab_text_color));
            pageTitleSize = 18;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        typedArray.recycle();
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void hideFirstOption() {
        firstOptionButton.setVisibility(View.GONE);
    }

    public void hideSecondOption() {
        secondOptionButton.setVisibility(View.GONE);
    }

    public void showSecondOption() {
        // Also makes the whole bar visible, not only the icon.
        setVisibility(View.VISIBLE);
        secondOptionButton.setVisibility(View.VISIBLE);
    }

    public void setBgColor(int colorId) {
        // colorId is a color resource id resolved through the resources; nothing happens when the
        // container was not found.
        if (titleBarLayout != null) {
            titleBarLayout.setBackgroundColor(getContext().getResources().getColor(colorId));
        }
    }

    public void setFirstOptionImgRes(int resId) {
        firstOptionButton.setImageResource(resId);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnFirstOptionClickListener(OnClickListener listener) {
        firstOptionButton.setOnClickListener(listener);
    }

    public void setOnSecondOptionClickListener(OnClickListener listener) {
        secondOptionButton.setOnClickListener(listener);
    }

    public void setPageSubTitleText(int textId) {
        setPageSubTitleText(mContext.getText(textId));
    }

    public void setPageSubTitleText(CharSequence text) {
        // Setting any text, even an empty one, makes the subtitle visible; setPageTitleText does
        // the same for the page title, while setTabTitleText leaves visibility unchanged.
        pageSubTitleView.setVisibility(View.VISIBLE);
        pageSubTitleView.setText(text);
    }

    public void setPageSubTitleTextColor(int colorId) {
        pageSubTitleView.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setPageTitleText(int textId) {
        setPageTitleText(mContext.getText(textId));
    }

    public void setPageTitleText(CharSequence text) {
        pageTitleView.setVisibility(View.VISIBLE);
        pageTitleView.setText(text);
    }

    public void setPageTitleTextColor(int colorId) {
        pageTitleView.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setSecondOptionImgRes(int resId) {
        secondOptionButton.setImageResource(resId);
    }

    public void setTabTitleText(int textId) {
        setTabTitleText(mContext.getText(textId));
    }

    public void setTabTitleText(CharSequence text) {
        tabTitleView.setText(text);
    }

}
