/*
 * Parses the raw search reply into stocks with SearchPresenter.parseStocks on the calling thread,
 * then posts a SearchResultTask to show them. A failure prints the trace and reports to the view
 * directly, without posting.
 */
package app.market.presenter;

import app.core.ThreadHelper;
import app.mvp.callback.DataCallback;
import app.fenladex.TextData;

import java.util.List;

public class SearchCallback implements DataCallback<TextData> {

    final SearchPresenter presenter;

    public SearchCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TextData textData) {
        String content = textData.getContent();
        List stockList = presenter.parseStocks(content);
        ThreadHelper.post(new SearchResultTask(this, stockList));
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
        presenter.getView().showFavoriteError(e);
    }
}
