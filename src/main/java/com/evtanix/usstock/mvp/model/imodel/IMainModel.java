/*
 * Contract for fetching a stock name from a caller-supplied URL and index.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;
import app.mvp.callback.DataCallback;

public interface IMainModel extends Callbacks {

    void requestStockName(String url, String index, DataCallback callback);

}
