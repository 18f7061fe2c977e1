/*
 * View contract showing loaded NewsData or the exception from a failed load.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.NewsData;

public interface NewsView extends BaseView {
    void showNews(NewsData newsData);
    void showNewsError(Exception ex);
}
