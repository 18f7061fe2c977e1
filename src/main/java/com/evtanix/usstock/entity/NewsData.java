/*
 * Gson model for one page of news: the pageItems array is parsed into News objects, beside paging
 * values from currentPage, nextpage, pages and total, and a labelUrl string.
 */
package com.evtanix.usstock.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsData {
    @SerializedName("currentPage")
    public String currentPage;
    @SerializedName("labelUrl")
    public String labelUrl;
    /**
     * Null when pageItems is missing from the JSON, and an empty list when the array is empty.
     */
    @SerializedName("pageItems")
    public List<News> newsList;

    @SerializedName("nextpage")
    public String nextPage;
    /**
     * pages is the only int field and stays 0 when missing; currentPage, nextPage and total stay
     * strings, so any paging arithmetic needs conversion first.
     */
    @SerializedName("pages")
    public int pages;
    @SerializedName("total")
    public String total;

    public String getCurrentPage() {
        return currentPage;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public String getNextPage() {
        return nextPage;
    }

    public int getPages() {
        return pages;
    }

    public String getTotal() {
        return total;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Includes the whole news list, with each News printed through its own short toString.
     */
    @Override
    public String toString() {
        return "NewsData{" +
                "pages=" + pages +
                ", currentPage='" + currentPage + '\'' +
                ", total='" + total + '\'' +
                ", nextPage='" + nextPage + '\'' +
                ", labelUrl='" + labelUrl + '\'' +
                ", newsList=" + newsList +
                '}';
    }
}
