/*
 * Runnable posted by NewsCallback when a news load fails. When run, it hides the loading state on
 * the presenter's view and then shows the error, reaching the presenter through the callback.
 */
package app.market.presenter;

public class NewsFailureTask implements Runnable {

    private final NewsCallback callback;
    private final Exception newsException;

    public NewsFailureTask(NewsCallback callback, Exception newsException) {
        this.callback = callback;
        this.newsException = newsException;
    }

    @Override
    public void run() {
        this.callback.presenter.getView().hideLoading();
        this.callback.presenter.getView().showNewsError(newsException);
    }
}
