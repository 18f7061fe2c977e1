package app.market.presenter;

import java.util.List;

/**
 * Runnable posted by SearchCallback; when run, it hands the parsed stock list to showRelatedStocks
 * on the search presenter's view.
 */
public class SearchResultTask implements Runnable {

    final SearchCallback callback;
    final List resultList;

    public SearchResultTask(SearchCallback callback, List resultList) {
        this.callback = callback;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        callback.presenter.getView().showRelatedStocks(resultList);
    }
}
