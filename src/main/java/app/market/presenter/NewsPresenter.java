/*
 * Presenter that loads a page of news through NewsModel. NewsCallback posts the outcome through
 * ThreadHelper as a task, which hides loading and shows the news or the error on NewsView.
 */
package app.market.presenter;

import com.evtanix.usstock.mvp.model.NewsModel;
import com.evtanix.usstock.mvp.model.imodel.INewsModel;

import app.mvp.base.BasePresenter;
import app.views.MarketMarker;
import app.views.NewsView;

public class NewsPresenter extends BasePresenter<INewsModel, NewsView> implements MarketMarker {

    @Override
    public INewsModel createModel() {
        return new NewsModel();
    }

    public void loadNewsByPage2(String seq, String label, int pageCount) {
        getModel().loadNewsByPage(seq, label, pageCount, new NewsCallback(this));
    }
}
