/*
 * One entry of a movers list: market, name, code and two numeric changes, with plain accessors.
 */
package com.evtanix.usstock.entity;

public class TopMover {
    public String stockMarket;
    public String stockName;
    public String stockCode;
    public double priceChg;
    /**
     * priceChg and stockGains are separate doubles; nothing here derives one from the other.
     */
    public double stockGains;

    public double getPriceChg() {
        return priceChg;
    }

    public String getStockCode() {
        return stockCode;
    }

    public double getStockGains() {
        return stockGains;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockName() {
        return stockName;
    }

    public void setPriceChg(double priceChg) {
        this.priceChg = priceChg;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockGains(double stockGains) {
        this.stockGains = stockGains;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public TopMover() {
    }

    /**
     * Leaves stockMarket null, so setStockMarket must be called afterwards if the market is
     * needed. The parameter order is code before name, the reverse of the field order.
     */
    public TopMover(String stockCode, String stockName, double priceChg, double stockGains) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.priceChg = priceChg;
        this.stockGains = stockGains;
    }
}
