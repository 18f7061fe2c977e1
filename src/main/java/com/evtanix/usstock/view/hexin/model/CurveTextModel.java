/*
 * Plain holder for text drawn on an indicator curve: a key into a colour configuration plus the
 * strings to show, reachable as public fields or through getters and setters.
 */
package com.evtanix.usstock.view.hexin.model;

/**
 * 指标曲线上的文本数据模型
 */
public class CurveTextModel {
    /**
     * 颜色配置对应的key
     */
    public String mColorKey;
    public String[] mTextArray;

    /**
     * @return 颜色配置对应的key
     */
    public String getColorKey() {
        return mColorKey;
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    /**
     * @param colorKey 颜色配置对应的key
     */
    public void setColorKey(String colorKey) {
        mColorKey = colorKey;
    }

    public void setTextArray(String[] textArray) {
        mTextArray = textArray;
    }
}
