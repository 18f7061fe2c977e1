/*
 * Describes one query condition. It holds an index name with its properties both as a list and as
 * a string map, several descriptive strings (type, report, value, domain, source, date type),
 * display and query text, and two sizes. Gson maps each field through its annotation, and the
 * single constructor assigns all thirteen fields at once; the accessors only read or replace them.
 * Nothing ties indexProperties to indexPropertiesMap, so keeping the two consistent is left to
 * whoever fills them.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class WenCaiCondition {
    @SerializedName("indexName")
    public String indexName;
    /**
     * indexProperties and indexPropertiesMap keep the references passed to the constructor or
     * setters, so a caller that later changes that list or map changes this condition too.
     */
    @SerializedName("indexProperties")
    public List<String> indexProperties;
    @SerializedName("indexPropertiesMap")
    public Map<String, String> indexPropertiesMap;
    @SerializedName("type")
    public String type;
    /**
     * sonSize is kept as text, while relatedSize below is an int.
     */
    @SerializedName("sonSize")
    public String sonSize;
    /**
     * The JSON key reporyType feeds reportType; the annotation value, not the field name, must
     * match the server.
     */
    @SerializedName("reporyType")
    public String reportType;
    @SerializedName("valueType")
    public String valueType;
    @SerializedName("domain")
    public String domain;
    @SerializedName("source")
    public String source;
    @SerializedName("dateType")
    public String dateType;
    /**
     * The field is named UiText with a capital U, while the key, the constructor parameter and the
     * accessors use uiText.
     */
    @SerializedName("uiText")
    public String UiText;
    @SerializedName("queryText")
    public String queryText;
    /**
     * An int, so a missing key leaves it at 0.
     */
    @SerializedName("relatedSize")
    public int relatedSize;

    /**
     * Takes thirteen positional parameters, ten of them Strings. The compiler cannot catch two
     * swapped String arguments, so callers must follow this order exactly: name, list, map, then
     * type through queryText, then relatedSize.
     */
    public WenCaiCondition(String indexName, List<String> indexProperties, Map<String, String> indexPropertiesMap, String type, String sonSize, String reportType, String valueType, String domain, String source, String dateType, String uiText, String queryText, int relatedSize) {
        this.indexName = indexName;
        this.indexProperties = indexProperties;
        this.indexPropertiesMap = indexPropertiesMap;
        this.type = type;
        this.sonSize = sonSize;
        this.reportType = reportType;
        this.valueType = valueType;
        this.domain = domain;
        this.source = source;
        this.dateType = dateType;
        UiText = uiText;
        this.queryText = queryText;
        this.relatedSize = relatedSize;
    }

    public String getDateType() {
        return dateType;
    }

    public String getDomain() {
        return domain;
    }

    public String getIndexName() {
        return indexName;
    }

    public List<String> getIndexProperties() {
        return indexProperties;
    }

    public Map<String, String> getIndexPropertiesMap() {
        return indexPropertiesMap;
    }

    public String getQueryText() {
        return queryText;
    }

    public int getRelatedSize() {
        return relatedSize;
    }

    public String getReportType() {
        return reportType;
    }

    public String getSonSize() {
        return sonSize;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getUiText() {
        return UiText;
    }

    public String getValueType() {
        return valueType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexProperties(List<String> indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setIndexPropertiesMap(Map<String, String> indexPropertiesMap) {
        this.indexPropertiesMap = indexPropertiesMap;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setRelatedSize(int relatedSize) {
        this.relatedSize = relatedSize;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSonSize(String sonSize) {
        this.sonSize = sonSize;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUiText(String uiText) {
        UiText = uiText;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * Prints the list and the map through their own toString, and labels the display text with the
     * field name UiText.
     */
    @Override
    public String toString() {
        return "WenCaiCondition{" +
                "indexName='" + indexName + '\'' +
                ", indexProperties=" + indexProperties +
                ", indexPropertiesMap=" + indexPropertiesMap +
                ", type='" + type + '\'' +
                ", sonSize='" + sonSize + '\'' +
                ", reportType='" + reportType + '\'' +
                ", valueType='" + valueType + '\'' +
                ", domain='" + domain + '\'' +
                ", source='" + source + '\'' +
                ", dateType='" + dateType + '\'' +
                ", UiText='" + UiText + '\'' +
                ", queryText='" + queryText + '\'' +
                ", relatedSize=" + relatedSize +
                '}';
    }
}
