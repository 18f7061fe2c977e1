/*
 * Base view that draws through a list of drawer objects. When inflation finishes, onFinishInflate
 * creates the list and calls the subclass's initDrawers to fill it. Each onDraw then passes the
 * same canvas to every drawer, in the order they were added.
 */
package com.evtanix.usstock.chart_old.pricelinechart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.chart.util.ChartDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用drawer来绘制的容器
 */

public abstract  class BaseDrawerContainer extends View {
	public List<ChartDrawer> drawerList;

	public BaseDrawerContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(ChartDrawer chartDrawer : drawerList)
			chartDrawer.onDraw(canvas);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The list must exist before initDrawers runs, because subclasses add their drawers to it
		// there.
		drawerList = new ArrayList<>();
		// 子类绘图对象初始化
		initDrawers();
	}

	/**
	 * 初始化drawers
	 */
	public abstract void initDrawers();
}
