/*
 * Holds the chart data, the stock and the presenter for one chart, and sends its network requests
 * through a shared `Requester` client. `startRequest` and `requestMore` both return early while
 * `isRequesting` is set. Otherwise they run a hook first (`willStartRequest` or `willRequestMore`)
 * and then call `client.request()`, so a subclass must assign `client` before either is called.
 * `requestMore` also asks `shouldRequestMore` first.
 */
package com.evtanix.usstock.chart.model;

import app.chart.curve.ChartDataBase;
import app.net.Requester;

import com.evtanix.usstock.entity.Stock;

public class ChartModel {


    public interface Presenter{
        void chartDataDidChange(ChartDataBase chartDataBase);
    }

    public ChartDataBase chartData;
    public Stock stock;
    public Presenter presenter;

    public Requester client;

    /**
     * Busy flag read by `startRequest` and `requestMore`; the subclasses' clients set it when they
     * send a request.
     */
    public boolean isRequesting = false;

    public ChartModel(Presenter presenter, Stock stock) {
        this.presenter = presenter;
        this.stock = stock;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void requestMore(){
        if (isRequesting){
            return;
        }
        if (shouldRequestMore()){
            willRequestMore();
            client.request();
        }
    }

    public void startRequest(){
        if (isRequesting){
            return;
        }
        willStartRequest();
        client.request();
    }

    public void willStartRequest() {

    }

    /**
     * Defaults to true, so paging never stops unless a subclass overrides this.
     */
    public boolean shouldRequestMore(){
        return true;
    }

    public void willRequestMore(){

    }


}
