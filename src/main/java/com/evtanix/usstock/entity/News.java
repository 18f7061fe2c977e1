/*
 * Gson model for one news item. Every field except istop stays a String, including ctime, seq and
 * stick, and no conversion happens here. istop becomes the boolean topped. The field names are
 * camel-case forms of the JSON keys, e.g. en_ctime becomes enCtime and label_article becomes
 * labelArticle, and each field has a getter and setter.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 新闻item
 */
public class News {
    /**
     * Kept as the raw JSON string; no date parsing takes place in this class.
     */
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("en_ctime")
    public String enCtime;
    @SerializedName("en_source")
    public String enSource;
    @SerializedName("label_article")
    public String labelArticle;
    @SerializedName("label_property")
    public String labelProperty;
    @SerializedName("label_type")
    public String labelType;
    /**
     * seq and stick are strings, so comparing or sorting them orders text, e.g. "10" sorts before
     * "9".
     */
    @SerializedName("seq")
    public String seq;
    @SerializedName("source")
    public String source;
    @SerializedName("stick")
    public String stick;
    /**
     * The istop key maps to a field named topped, read through isTopped; a missing key leaves it
     * false.
     */
    @SerializedName("istop")
    public boolean topped;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;

    public String getCtime() {
        return ctime;
    }

    public String getEnCtime() {
        return enCtime;
    }

    public String getEnSource() {
        return enSource;
    }

    public String getLabelArticle() {
        return labelArticle;
    }

    public String getLabelProperty() {
        return labelProperty;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getSeq() {
        return seq;
    }

    public String getSource() {
        return source;
    }

    public String getStick() {
        return stick;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTopped() {
        return topped;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEnCtime(String enCtime) {
        this.enCtime = enCtime;
    }

    public void setEnSource(String enSource) {
        this.enSource = enSource;
    }

    public void setLabelArticle(String labelArticle) {
        this.labelArticle = labelArticle;
    }

    public void setLabelProperty(String labelProperty) {
        this.labelProperty = labelProperty;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopped(boolean topped) {
        this.topped = topped;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only ctime, title and url, so fields such as seq or source do not appear in logs.
     */
    @Override
    public String toString() {
        return "News{" +
                "ctime='" + ctime + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
