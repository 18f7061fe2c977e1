/*
 * Runnable posted by NewsCallback once news arrives. When run, it hides loading first and then
 * hands the NewsData to the view of the callback's presenter.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.NewsData;

public class NewsSuccessTask implements Runnable {

    private final NewsCallback callback;
    private final NewsData newsData;

    public NewsSuccessTask(NewsCallback callback, NewsData newsData) {
        this.callback = callback;
        this.newsData = newsData;
    }

    @Override
    public void run() {
        this.callback.presenter.getView().hideLoading();
        this.callback.presenter.getView().showNews(newsData);
    }
}
