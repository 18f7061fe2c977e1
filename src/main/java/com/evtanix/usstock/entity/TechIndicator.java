/*
 * Plain holder for one technical indicator reading, mapped by Gson through keys identical to the
 * field names: a name, an up flag and a signal string.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

public class TechIndicator {
    @SerializedName("indicatorName")
    public String indicatorName;
    @SerializedName("indicatorUp")
    public boolean indicatorUp;
    @SerializedName("indicatorSignal")
    public String indicatorSignal;

    /**
     * No-argument constructor for reflective creation; the fields stay null and false until they
     * are set.
     */
    public TechIndicator() {
    }

    public TechIndicator(String indicatorName, boolean indicatorUp, String indicatorSignal) {
        this.indicatorName = indicatorName;
        this.indicatorUp = indicatorUp;
        this.indicatorSignal = indicatorSignal;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public String getIndicatorSignal() {
        return indicatorSignal;
    }

    public boolean isIndicatorUp() {
        return indicatorUp;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setIndicatorSignal(String indicatorSignal) {
        this.indicatorSignal = indicatorSignal;
    }

    public void setIndicatorUp(boolean indicatorUp) {
        this.indicatorUp = indicatorUp;
    }
}
