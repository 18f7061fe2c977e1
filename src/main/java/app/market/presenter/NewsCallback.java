package app.market.presenter;

import com.evtanix.usstock.entity.NewsData;

import app.core.ThreadHelper;
import app.mvp.base.Callbacks;

public class NewsCallback implements Callbacks.ResultCallback<NewsData> {

    final NewsPresenter presenter;

    public NewsCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both outcomes are posted to ThreadHelper as tasks instead of calling the view from
     * this callback directly.
     */
    @Override
    public void onSuccess(final NewsData newsData) {
        ThreadHelper.post(new NewsSuccessTask(this, newsData));
    }

    @Override
    public void onFailed(Exception e) {
        ThreadHelper.post(new NewsFailureTask(this, e));
    }
}
