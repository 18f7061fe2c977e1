/*
 * Gson model for a keyword: the text comes from keyName and a hot flag from isHot, which stays
 * false when the key is missing.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 关键词
 */
public class Keyword {

    /**
     * 关键字名
     */
    @SerializedName("keyName")
    public String keyName;

    /**
     * 是否HOT
     */
    @SerializedName("isHot")
    public boolean isHot;

    public Keyword() {

    }

    public String getKeyName() {
        return keyName;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * Sets both fields at once; the no-argument constructor above leaves keyName null and isHot
     * false.
     */
    public Keyword(String keyName,boolean isHot) {
        this.keyName = keyName;
        this.isHot = isHot;
    }

    @Override
    public String toString() {
        return "Keyword{" +
                "keyName='" + keyName + '\'' +
                ", isHot=" + isHot +
                '}';
    }
}
