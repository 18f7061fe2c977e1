/*
 * Abstract view that renders a page of curves through a CurveViewGroup container. The constructors
 * that take attributes read the page id rid from the CurveType styleable and throw when it is
 * missing. After inflation, onFinishInflate calls the subclass's initCurves to build the unit tree
 * in drawContainer. Each onDraw passes the canvas to that container and logs timestamps around the
 * draw.
 */
package com.evtanix.usstock.chart_old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.usstock.R;
import app.chart.curve2.CurveConfigMarker;
import app.chart.manager.ChartEventSink;
import app.chart.manager.ChartHost;
import app.chart.curve4.CurveUnit;
import app.chart.curve4.CurveViewGroup;

import app.util.AmLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 走熟图页面渲染
 */
public abstract class CurveSurfaceView extends View implements CurveConfigMarker, ChartEventSink, CurveUnit.Listener {

    /**
     * 容器
     */
    public CurveViewGroup drawContainer = new CurveViewGroup();
    /**
     * 数据源
     */
    public ChartHost dataSource = null;

    /**
     * Page id read in parseRid; the constructor without attributes never calls parseRid, so there
     * rid stays 0.
     */
    public int rid;
    /**
     * 所有轴坐标的值
     */
    public List<float[]> axisPosList = new ArrayList<>();

    public SparseIntArray indexMap = new SparseIntArray();
    /**
     * 缩放等级索引
     */
    public int zoomIndex;

    /**
     * 是否重新绘图标示
     */
    public boolean needsRedraw = false;
    /**
     * Constructor for views built in code: with no attributes, no page id is parsed.
     */
    public CurveSurfaceView(Context context) {
        super(context);
    }


    public CurveSurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseRid(context, attrs);
    }

    public CurveSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseRid(context, attrs);
    }

    /**
     * Called once from onFinishInflate; implementations add their curve units to drawContainer and
     * may use rid.
     */
    public abstract void initCurves();

    public List<float[]> getAxisPosList() {
        return axisPosList;
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    /**
     * 获取页面id
     */
    public final void parseRid(final Context context, final AttributeSet attrs) {
        // Index 0 is the first attribute of the CurveType styleable, and the default -1 marks the
        // attribute as not given.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CurveType);
        rid = a.getInt(0, -1);
        AmLog.i("curveview", "parseRidFromAttr():rid=" + rid);
        if (rid == -1) {
            throw new IllegalArgumentException("your rid is error!");
        }

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The two timestamps bracket the dispatch, so the log shows how long the curve tree took
        // to draw; super.onDraw is not called.
        AmLog.d("curveview", "curveview_onDraw:time1=" + System.currentTimeMillis() + this);
        // 开始绘制
        drawContainer.dispatchDraw2(0, 0, canvas);
        AmLog.d("curveview", "curveview_onDraw:time2=" + System.currentTimeMillis() + this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the constructor has parsed rid, so the units built here can be tagged with
        // the page id.
        initCurves();
    }
}
