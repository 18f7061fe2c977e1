/*
 * Carries the question text from the request to its answer: when the model returns WenCaiBaseData,
 * the MarketsPresenter parses it together with the stored question, and failures are only printed.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;

import com.evtanix.usstock.entity.WenCaiBaseData;

/**
 * Callbacks.ResultCallback<WenCaiBaseData> ->
 * for MarketsPresenter -> loadWenCaiParserByQuestion(question, wenCaiBaseData)
 */

public class WenCaiCallback implements Callbacks.ResultCallback<WenCaiBaseData> {
    public final MarketsPresenter outer;
    /**
     * Kept from construction so the answer is paired with the question that produced it.
     */
    public final String query;

    public WenCaiCallback(MarketsPresenter outer, String question) {
        this.outer = outer;
        this.query = question;
    }

    @Override
    public void onSuccess(WenCaiBaseData wenCaiBaseData) {
        outer.loadWenCaiParserByQuestion(query, wenCaiBaseData);
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
    }
}
