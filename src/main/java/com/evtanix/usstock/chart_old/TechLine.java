/*
 * Describes one overlay layer of a vertical or horizontal window: a hidden flag, an orientation
 * flag that defaults to vertical (isHor false), a parsed line description and a raw parameter
 * string. The static copy fills a target instance from a source, creating the target when none is
 * given.
 */
package com.evtanix.usstock.chart_old;

import java.io.Serializable;

/**
 * 一条竖窗口或横窗口的叠加层描述类
 */
public class TechLine implements Serializable {
    public static final long serialVersionUID = 1;

    public boolean isHide;

    public boolean isHor = false;

    public CurveLineParser.EQCurveLineDesc lineDesc;

    public String lineProperties; //曲线参数

    /**
     * A null src returns null and leaves dest untouched; otherwise dest, or a new TechLine when
     * dest is null, is overwritten field by field and returned.
     */
    public static TechLine copy(TechLine src, TechLine dest) {
        if (src == null) {
            return null;
        }
        if (dest == null) {
            dest = new TechLine();
        }
        dest.isHide = src.isHide;
        dest.isHor = src.isHor;
        // The description goes through CurveLineParser.copy, while lineProperties shares the same
        // immutable String.
        dest.lineDesc = CurveLineParser.copy(src.lineDesc);
        dest.lineProperties = src.lineProperties;
        return dest;
    }

    public CurveLineParser.EQCurveLineDesc getLineDesc() {
        return this.lineDesc;
    }

    public String getLineProperties() {
        return this.lineProperties;
    }

    public boolean isHide() {
        return this.isHide;
    }

    public boolean isHor() {
        return this.isHor;
    }

    public void setHide(boolean hide) {
        this.isHide = hide;
    }

    public void setHor(boolean hor) {
        this.isHor = hor;
    }

    public void setLineDesc(CurveLineParser.EQCurveLineDesc lineDesc) {
        this.lineDesc = lineDesc;
    }

    public void setLineProperties(String lineProperties) {
        this.lineProperties = lineProperties;
    }

}
