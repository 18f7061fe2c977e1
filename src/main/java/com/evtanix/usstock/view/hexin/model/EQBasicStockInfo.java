/*
 * Carries one stock's identity (name, code, market) together with optional quote and order data,
 * and defines identity by code plus market: equals, hashCode and isSameStockInfo compare only
 * those two fields. Several copy paths exist, and each copies a different subset of fields: the
 * copy constructor, transfer, cloneStockInfo and the shallow clone. The Valiable checks reject
 * placeholder strings such as "null" and "--". The price and order-count pair is reset together
 * and tested together.
 */
package com.evtanix.usstock.view.hexin.model;

import android.text.TextUtils;

import app.util.AmLog;
import app.util.FormatUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 股票基本信息(名称,代码,市场id)
 */
public class EQBasicStockInfo implements Cloneable, Serializable {
    public static final String PARAMS_KEY_SHOWCODE = "showcode";
    public static final String PARAMS_KEY_STOCK_ATTR = "stockAttr";
    public static final String PARAMS_KEY_LOGO_TYPE = "logoType";
    public static final String PARAMS_KEY_GNW = "gnw";
    /**
     * 股票名称
     */
    public String mStockName;
    /**
     * 股票代码
     */
    public String mStockCode;
    /**
     * 股票现价
     */
    public String mPrice;
    /**
     * 市场标识
     */
    public String mMarket;
    /**
     * Both type fields stay at -1 until a constructor, transfer or a direct assignment sets them;
     * of the explicit copy paths only transfer copies mStockType.
     */
    public int mMarketType = -1;
    public int mStockType = -1;
    public String mStockPingY;

    /**
     * Defaults to true; among the copy paths only clone carries it over, so the other copies start
     * with true.
     */
    public boolean mJumpNeedMarketId = true;

    public HashMap<String, String> mMoreParams;
    public String mFzAmount;

    /**
     * 委托档位数据计数 0表示无效 正数表示有效
     */
    public int mWTOrderNum;
    /**
     * 委托数量
     */
    public String mWtAmount;

    public EQBasicStockInfo() {
    }

    public EQBasicStockInfo(String stockName, String stockCode) {
        mStockName = stockName;
        mStockCode = stockCode;
    }

    public EQBasicStockInfo(String stockName, String stockCode, int marketType) {
        mStockName = stockName;
        mStockCode = stockCode;
        mMarketType = marketType;
    }

    public EQBasicStockInfo(String stockName, String stockCode, String market) {
        mStockName = stockName;
        mStockCode = stockCode;
        mMarket = market;
    }

    public EQBasicStockInfo(String stockName, String stockCode, String market, String pingy) {
        mStockName = stockName;
        mStockCode = stockCode;
        mMarket = market;
        mStockPingY = pingy;
    }

    /**
     * Copies name, code, price, market and market type. The mMoreParams map is shared by reference
     * because getMoreParams returns the field itself, so edits through either object show in both.
     * mStockType, mStockPingY, mFzAmount and the order fields keep their defaults.
     */
    public EQBasicStockInfo(EQBasicStockInfo stockInfo) {
        mStockName = stockInfo.mStockName;
        mStockCode = stockInfo.mStockCode;
        mPrice = stockInfo.mPrice;
        mMarket = stockInfo.mMarket;
        mMarketType = stockInfo.mMarketType;
        if (stockInfo.mMoreParams != null) {
            mMoreParams = stockInfo.getMoreParams();
        }
    }

    /**
     * 复制EQBasicStockInfo的名称,代码,市场id等基本字段
     */
    public static EQBasicStockInfo transfer(EQBasicStockInfo stockInfo) {
        // Unlike the copy constructor, keeps mStockType, mStockPingY and mFzAmount but drops
        // price, extra params and order data; a null input yields null rather than an empty
        // object.
        if (stockInfo == null) {
            return null;
        }
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo();
        eqBasicStockInfo.mStockCode = stockInfo.mStockCode;
        eqBasicStockInfo.mStockName = stockInfo.mStockName;
        eqBasicStockInfo.mStockType = stockInfo.mStockType;
        eqBasicStockInfo.mStockPingY = stockInfo.mStockPingY;
        eqBasicStockInfo.mMarket = stockInfo.mMarket;
        eqBasicStockInfo.mFzAmount = stockInfo.mFzAmount;
        eqBasicStockInfo.mMarketType = stockInfo.mMarketType;
        return eqBasicStockInfo;
    }

    /**
     * 清除五档和现价数据
     */
    public void clearPriceAndOrderNumData() {
        // Resets exactly the two values isNeedFillPriceAndOrderNum reads; with mWTOrderNum at 0
        // that check then returns false.
        mPrice = null;
        mWTOrderNum = 0;
    }

    /**
     * Shallow copy via Object.clone: every field is copied, but mMoreParams still points to the
     * same map. The class implements Cloneable, so the catch branch, which returns this object
     * itself, runs only if the copy fails.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            AmLog.logException(e);
            return this;
        }
    }

    /**
     * Copies only the five display fields; mStockType, extra params and order data stay at their
     * defaults, and mJumpNeedMarketId is true again.
     */
    public EQBasicStockInfo cloneStockInfo() {
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo();
        eqBasicStockInfo.mStockName = mStockName; // 股票名称
        eqBasicStockInfo.mStockCode = mStockCode; // 股票代码
        eqBasicStockInfo.mPrice = mPrice; // 股票现价
        eqBasicStockInfo.mMarket = mMarket; // 市场MarketName
        eqBasicStockInfo.mMarketType = mMarketType;
        return eqBasicStockInfo;
    }

    /**
     * Two objects are equal when code and market match, with TextUtils.equals treating two nulls
     * as equal; name and price are ignored.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof EQBasicStockInfo))
            return false;
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) obj;
        return TextUtils.equals(mStockCode, stockInfo.mStockCode) &&
                TextUtils.equals(mMarket, stockInfo.mMarket);
    }

    /**
     * Falls back to the default both when no map is set and when the key is absent or mapped to
     * null.
     */
    public String getMoreParamValue(String key, String defualtValue) {
        if (mMoreParams == null) {
            return defualtValue;
        }
        String value = mMoreParams.get(key);
        if (value == null) {
            return defualtValue;
        }
        return value;
    }

    public HashMap<String, String> getMoreParams() {
        return mMoreParams;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenation of code and market, the same fields equals compares; e.g. code
        // "600000" and market "17" hash as "60000017". Null fields concatenate as "null", so two
        // objects with both fields null still hash alike.
        return (mStockCode + mMarket).hashCode();
    }

    /**
     * 跳转是否需要市场标识
     */
    public boolean isJumpNeedMarketId() {
        return mJumpNeedMarketId;
    }

    public boolean isMarketIdValiable() {
        // Rejects null, blank-after-trim and the placeholders "null", "-1" and "--"; the
        // placeholder checks compare the untrimmed value, so " -1" passes.
        return mMarket != null && !"".equals(mMarket.trim()) && !"null".equals(mMarket) && !"-1".equals(mMarket)
                && !"--".equals(mMarket);
    }

    public boolean isNeedFillPriceAndOrderNum() {
        // True only when the price passes FormatUtils.checkValue and at least one order level is
        // counted.
        return FormatUtils.checkValue(mPrice) && mWTOrderNum > 0;
    }

    /**
     * 市场标识和股票代码相等，就认为是同一股票
     */
    public boolean isSameStockInfo(EQBasicStockInfo otherStock) {
        // Same test as equals, but takes the concrete type and returns false for a null argument.
        if (otherStock == null) {
            return false;
        }
        return TextUtils.equals(mStockCode, otherStock.mStockCode) && TextUtils.equals(mMarket, otherStock.mMarket);
    }

    public boolean isStockCodeValiable() {
        // Same placeholder rules as the market check, except that "-1" is accepted as a code.
        return mStockCode != null && !"".equals(mStockCode.trim()) && !"null".equals(mStockCode)
                && !"--".equals(mStockCode);
    }

    public boolean isStockNameValiable() {
        return mStockName != null && !"".equals(mStockName.trim()) && !"null".equals(mStockName)
                && !"--".equals(mStockName);
    }

    /**
     * 跳转是否需要市场标识
     */
    public void setJumpNeedMarketId(boolean jumpNeedMarketId) {
        mJumpNeedMarketId = jumpNeedMarketId;
    }

    public void setMoreParams(HashMap<String, String> moreParams) {
        mMoreParams = moreParams;
    }

    /**
     * 将该对象字段内容转换成字符串
     *
     * @return 转换后的字符串
     */
    public String toString() {
        // Null fields print as the word "null", so the output always has all three labels, e.g.
        // "StockName: null StockCode: 600000 mMarketid: 17".
        StringBuffer value = new StringBuffer("");
        value.append("StockName: ");
        if (mStockName != null) {
            value.append(mStockName);
            value.append(" StockCode: ");
        } else {
            value.append("null").append(" StockCode: ");
        }
        if (mStockCode != null) {
            value.append(mStockCode);
            value.append(" mMarketid: ");
        } else {
            value.append("null").append(" mMarketid: ");
        }
        if (mMarket != null) {
            value.append(mMarket);
        } else {
            value.append("null");
        }
        return value.toString();
    }
}
