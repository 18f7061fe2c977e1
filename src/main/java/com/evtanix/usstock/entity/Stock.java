/*
 * Models one watched stock as a list item whose identity is the pair stockCode plus stockMarket,
 * which equals and hashCode use. It is filled by Gson through the annotated keys, by the
 * constructors, or rebuilt from a Parcel, where writeToParcel and the Parcel constructor must keep
 * one field order. The value array and the selected and collected flags live only in memory and
 * are never parcelled, so a parcelled copy comes back with value null and both flags false;
 * stockEngName is dropped the same way.
 */
package com.evtanix.usstock.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.startup.common.parcel.StockCreator;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 关注股票的实体类
 */
public class Stock extends MultipleTypeItem implements DraggableData, Cloneable, Parcelable {
    /**
     * Carried through the Parcel but ignored by equals and hashCode, so stocks with different ids
     * can still be equal.
     */
    public int id;

    public String deviceId;

    @SerializedName("stockName")
    public String stockName;
    @SerializedName("stockCode")
    public String stockCode;
    @SerializedName("stockMarket")
    public String stockMarket;
    public long updateTime;
    public String stockEngName;

    /**
     * 股票的价格涨幅等数值
     */
    public SparseArray<Double> value;

    /**
     * 标识当前行是否选中，不写入 Parcel
     */
    public boolean selected;

    /**
     * 标识股票是否已关注，不写入 Parcel
     */
    public boolean collected;

    /**
     * Reads in the exact order writeToParcel writes: the int id, then deviceId, stockCode,
     * stockName and stockMarket, then the long updateTime; moving one read shifts every later
     * field.
     */
    public Stock(Parcel parcel) {
        // Every constructor passes 0 to the superclass.
        super(0);
        this.id = parcel.readInt();
        this.deviceId = parcel.readString();
        this.stockCode = parcel.readString();
        this.stockName = parcel.readString();
        this.stockMarket = parcel.readString();
        this.updateTime = parcel.readLong();
    }

    public Stock(String stockCode, String stockMarket) {
        super(0);
        this.stockCode = stockCode;
        this.stockMarket = stockMarket;
    }

    public Stock(String stockName, String stockCode, String stockMarket) {
        super(0);
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockMarket = stockMarket;
    }

    public Stock(String stockName, String stockCode, String stockMarket, SparseArray<Double> value) {
        super(0);
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockMarket = stockMarket;
        this.value = value;
    }

    public Stock(String deviceId, String stockName, String stockCode, String stockMarket, long updateTime) {
        super(0);
        this.deviceId = deviceId;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockMarket = stockMarket;
        this.updateTime = updateTime;
    }

    public Stock() {
        super(0);
    }

    /**
     * Equality needs a non-empty stockCode and a non-empty stockMarket on this object, each equal
     * to the other side's. For example, code "ABC" with market "X" matches any Stock with that
     * same pair, whatever its name, id or device. A stock with an empty code or market equals
     * nothing, not even itself.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Stock)) {
            return false;
        }
        Stock stock = (Stock) obj;
        boolean code = false;
        boolean market = false;
        if (!TextUtils.isEmpty(stockCode) && stockCode.equals(stock.getStockCode())) code = true;
        if (!TextUtils.isEmpty(stockMarket) && stockMarket.equals(stock.getStockMarket())) market = true;
        return code && market;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockEngName() {
        return stockEngName;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockName() {
        return stockName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public SparseArray<Double> getValue() {
        return value;
    }

    /**
     * Adds the two string hashes and multiplies the sum by 31, so any two stocks that equals
     * accepts share a hash. Swapping code and market gives the same value.
     */
    @Override
    public int hashCode() {
        return (stockCode.hashCode() + stockMarket.hashCode()) * 31;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockEngName(String stockEngName) {
        this.stockEngName = stockEngName;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(SparseArray<Double> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Stock{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", stockName='" + stockName + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockMarket='" + stockMarket + '\'' +
                ", updateTime=" + updateTime +
                ", value=" + value +
                ", selected=" + selected +
                ", collected=" + collected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.deviceId);
        dest.writeString(this.stockCode);
        dest.writeString(this.stockName);
        dest.writeString(this.stockMarket);
        dest.writeLong(this.updateTime);
    }

    /**
     * Copies through super.clone(); if that throws CloneNotSupportedException, the stack trace is
     * printed and null is returned.
     */
    @Override
    public Stock clone() {
        Stock stock = null;
        try {
            stock = (Stock) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stock;
    }

    /**
     * Android reads this static CREATOR to rebuild a Stock from a Parcel; its logic lives in
     * StockCreator.
     */
    public static final Creator<Stock> CREATOR = new StockCreator();
}
