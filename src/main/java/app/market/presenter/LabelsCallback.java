/*
 * Hands a list of labels from the model to the MarketsPresenter's view when that view is a
 * MarketOverviewView; a failure is only printed.
 */
package app.market.presenter;

import app.mvp.base.Callbacks;
import app.util.AmLog;
import app.views.MarketOverviewView;

import com.evtanix.usstock.entity.Label;

import java.util.List;

/**
 * Callbacks.ResultCallback<List<Label>> -> MarketOverviewView
 */

public class LabelsCallback implements Callbacks.ResultCallback<List<Label>> {
    public final MarketsPresenter outer;

    public LabelsCallback(MarketsPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(List<Label> data) {
        // Logs the whole list through toString, so a null list throws NullPointerException here
        // before the view is reached.
        AmLog.d("MarketsPresener", "data = " + data.toString());
        if (MarketsPresenter.viewForHotList(outer) instanceof MarketOverviewView) {
            ((MarketOverviewView) MarketsPresenter.viewForTopMover(outer)).showLabels(data);
        }
    }
}
