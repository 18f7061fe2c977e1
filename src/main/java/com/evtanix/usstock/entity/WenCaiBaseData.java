/*
 * Bundles the settings of one query: a domain, a query type, a stock flag, a condition string and
 * a free-form block, each mapped by Gson to a fixed key. The single constructor takes every field,
 * and the accessors only read or replace them.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

public class WenCaiBaseData {
    @SerializedName("domain")
    public String domain;
    /**
     * The JSON key is spelled quertType while the field is queryType; the annotation decides which
     * key fills the field.
     */
    @SerializedName("quertType")
    public String queryType;
    @SerializedName("isStock")
    public boolean isStock;
    @SerializedName("condition")
    public String condition;
    /**
     * Typed as Object, so Gson fills it with its generic maps, lists, strings or numbers rather
     * than a specific class.
     */
    @SerializedName("conceptBlockData")
    public Object conceptBlockData;

    public WenCaiBaseData(String domain, String queryType, boolean isStock, String condition, Object conceptBlockData) {
        this.domain = domain;
        this.queryType = queryType;
        this.isStock = isStock;
        this.condition = condition;
        this.conceptBlockData = conceptBlockData;
    }

    public Object getConceptBlockData() {
        return conceptBlockData;
    }

    public String getCondition() {
        return condition;
    }

    public String getDomain() {
        return domain;
    }

    public String getQueryType() {
        return queryType;
    }

    public boolean isStock() {
        return isStock;
    }

    public void setConceptBlockData(Object conceptBlockData) {
        this.conceptBlockData = conceptBlockData;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setStock(boolean stock) {
        isStock = stock;
    }

    /**
     * The condition is printed without quotes, unlike domain and queryType.
     */
    @Override
    public String toString() {
        return "WenCaiBaseData{" +
                "domain='" + domain + '\'' +
                ", queryType='" + queryType + '\'' +
                ", isStock=" + isStock +
                ", condition=" + condition +
                ", conceptBlockData=" + conceptBlockData +
                '}';
    }
}
