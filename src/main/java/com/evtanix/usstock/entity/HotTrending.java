/*
 * Gson model for a trending item holding a name and an image reference read from the
 * trendingImageName key.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 热门推荐
 */
public class HotTrending {

    /**
     * 推荐名称
     */
    @SerializedName("trendingName")
    public String trendingName;

    /**
     * 图片url
     */
    @SerializedName("trendingImageName")
    public String trendingImageName;

    public HotTrending() {

    }

    public HotTrending(String trendingName, String url) {
        this.trendingName = trendingName;
        this.trendingImageName = url;
    }

    /**
     * Both ImgUrl accessors use trendingImageName, and the two-argument constructor also stores
     * its url argument there.
     */
    public String getImgUrl() {
        return trendingImageName;
    }

    public String getTrendingName() {
        return trendingName;
    }

    public void setImgUrl(String imgUrl) {
        this.trendingImageName = imgUrl;
    }

    public void setTrendingName(String trendingName) {
        this.trendingName = trendingName;
    }
}
