/*
 * Gson model for the AI assistant payload: five JSON arrays map to the list fields, each with a
 * getter and setter. Keywords, trending items and indicators are parsed into their own types,
 * while technical patterns and screener entries stay plain strings.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: AI助手数据
 */
public class AIAssistantData {
    /**
     * 关键字
     */
    @SerializedName("keywords")
    public List<Keyword> keywordList;

    /**
     * Each element of the hotTrending array becomes a HotTrending with a name and an image
     * reference.
     */
    @SerializedName("hotTrending")
    public List<HotTrending> hotTrendingList;

    @SerializedName("technicalIndicator")
    public List<TechIndicator> techIndicatorList;

    @SerializedName("technicalPattern")
    public List<String> techPatternList;
    /**
     * Any array missing from the JSON leaves its field null, so callers must check before
     * iterating.
     */
    @SerializedName("fundamentalScreener")
    public List<String> screennerList;

    public List<HotTrending> getHotTrendingList() {
        return hotTrendingList;
    }

    public List<Keyword> getKeywordList() {
        return keywordList;
    }

    public List<String> getScreennerList() {
        return screennerList;
    }

    public List<TechIndicator> getTechIndicatorList() {
        return techIndicatorList;
    }

    public List<String> getTechPatternList() {
        return techPatternList;
    }

    public void setHotTrendingList(List<HotTrending> hotTrendingList) {
        this.hotTrendingList = hotTrendingList;
    }

    public void setKeywordList(List<Keyword> keywordList) {
        this.keywordList = keywordList;
    }

    public void setScreennerList(List<String> screennerList) {
        this.screennerList = screennerList;
    }

    public void setTechIndicatorList(List<TechIndicator> techIndicatorList) {
        this.techIndicatorList = techIndicatorList;
    }

    public void setTechPatternList(List<String> techPatternList) {
        this.techPatternList = techPatternList;
    }
}
