/*
 * One row of a stock query result as Gson reads it: code, name, latest price and latest change,
 * plus hqCode and marketId. Price and change stay the strings the server sends, so any arithmetic
 * or sorting by value needs parsing first. Compared as text, "10" sorts before "9".
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

public class WenCaiStock {
    /**
     * The first four keys share a fixed prefix up to the @ sign. Each must match the server text
     * character for character, including the space and the non-ASCII characters.
     */
    @SerializedName("国际美股@stock code")
    public String stockCode;
    @SerializedName("国际美股@stock name")
    public String stockName;
    @SerializedName("国际美股@最新价")
    public String latestPrice;
    @SerializedName("国际美股@最新涨跌幅")
    public String latestGains;
    @SerializedName("hqCode")
    public String hqCode;
    @SerializedName("marketId")
    public String marketId;

    /**
     * Stores all six values as given, without parsing or checks; the argument order follows the
     * field order.
     */
    public WenCaiStock(String stockCode, String stockName, String latestPrice, String latestGains, String hqCode, String marketId) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.latestPrice = latestPrice;
        this.latestGains = latestGains;
        this.hqCode = hqCode;
        this.marketId = marketId;
    }

    public String getHqCode() {
        return hqCode;
    }

    public String getLatestGains() {
        return latestGains;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setLatestGains(String latestGains) {
        this.latestGains = latestGains;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public String toString() {
        return "WenCaiStock{" +
                "stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", latestPrice='" + latestPrice + '\'' +
                ", latestGains='" + latestGains + '\'' +
                ", hqCode='" + hqCode + '\'' +
                ", marketId='" + marketId + '\'' +
                '}';
    }
}
