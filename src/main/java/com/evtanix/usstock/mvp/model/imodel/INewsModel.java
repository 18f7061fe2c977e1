/*
 * Contract for loading one page of news for a market, given a paging string and an id.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.NewsData;

public interface INewsModel extends Callbacks {
    void loadNewsByPage(String market, String changePageStr, int id, ResultCallback<NewsData> callback);
}
