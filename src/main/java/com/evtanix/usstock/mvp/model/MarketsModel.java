/*
 * Requests US-stock market data: stock lists by block through CommonDataClient, the hot block and
 * query list over HTTP GET, and question-based stock screening over HTTP POST. Each load method
 * only builds and enqueues a request, handing this model and the caller's callback to a callback
 * object. The public handle methods turn a raw body into entities and report to the caller's
 * callback. Tokens from question responses are shared state: handleWenCaiParserDataResponse stores
 * them per question in mTokenCacheMap and in mToken, and getCacheToken reads them back.
 */
package com.evtanix.usstock.mvp.model;

import android.text.TextUtils;

import app.base.network.http.HttpClientFactory;
import app.base.network.http.request.HttpPostSession;
import app.base.network.http.request.HttpRequest;
import app.base.network.http.request.HttpSession;
import app.mvp.base.Callbacks;
import app.mvp.callback.DataCallback;
import app.market.net.callback.DeliverStocksRunnable;
import app.market.net.callback.HotCollectionTypeToken;
import app.market.net.callback.MarketsCallback;
import app.market.net.callback.WenCaiBaseCallback;
import app.market.net.callback.WenCaiBaseDataTypeToken;
import app.market.net.callback.WenCaiParserCallback;
import app.market.net.callback.WenCaiParserResponseCallback;
import app.market.net.callback.WenCaiStockListTypeToken;
import app.stock.data.CommonDataClient;
import app.net.session.RequestQueryBuilder;
import app.core.ThreadHelper;
import app.util.DeviceInfoUtils;
import app.util.AmLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.usstock.entity.Block;
import com.evtanix.usstock.entity.HotCollection;
import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Query;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.WenCaiBaseData;
import com.evtanix.usstock.entity.WenCaiStock;
import com.evtanix.usstock.entity.base.USResponse;
import com.evtanix.usstock.entity.base.WenCaiResponse;
import com.evtanix.usstock.mvp.model.imodel.IMarketsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class MarketsModel extends DataTypeModel implements IMarketsModel {
    public static final String TAG = "MarketsModel";

    /**
     * Sort order passed by both loadTopMoverStockCode and loadHotItemStockList.
     */
    public static final String sDefaultSortOrder = "D";
    /**
     * Row count for loadTopMoverStockCode, which starts at begin 0.
     */
    public static final int sTopMoverSortCount = 10;
    public static final int sHotCollectionSortCount = 12;

    /**
     * Block ID requested by loadTopMoverStockCode.
     */
    public static final String sTopMoverBlockId = "DC47";

    /**
     * Maps a question string to the last non-null token its parser response carried. A
     * ConcurrentHashMap rejects null keys and values, so puts are guarded against a null token and
     * lookups need a non-null question.
     */
    public ConcurrentHashMap<String, String> mTokenCacheMap = new ConcurrentHashMap<>();
    /**
     * Token from the latest parser response handled with a non-empty question; it is set to null
     * when that response had no token.
     */
    public String mToken;

    @Override
    public String getTopMoverDataTypeStr() {
        int[] dataTypes = {199112, 264648, 5, 55};
        StringBuilder builder = new StringBuilder();
        // Joins the four data type IDs with commas, skipping the comma after the last index, which
        // gives "199112,264648,5,55".
        for (int i = 0; i < dataTypes.length; i++) {
            builder.append(dataTypes[i]);
            if (i != (dataTypes.length - 1)) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public void loadTopMoverStockCode(DataCallback<List<Stock>> callback) {
        // Asks for sTopMoverSortCount rows from begin 0 of the top mover block, with data type 7
        // and the default sort order.
        requestStockListByBlockId(7, sTopMoverBlockId
                , 0, sTopMoverSortCount, sDefaultSortOrder, callback);
    }

    @Override
    public void loadHotCollectionList(Callbacks.ResultCallback<List<Label>> callback) {
        // Builds a GET for the hot block list with op=query, the device ID and the app name;
        // MarketsCallback gets this model and the caller's callback.
        HttpRequest request = HttpClientFactory.get();
        request.url("http://stock-api.example/pangu/get_hot_block_list");
        HttpSession session = (HttpSession) request;
        session.addParam("op", "query");
        session.addParam("deviceId", DeviceInfoUtils.getDeviceId());
        session.addParam("appName", "NewWay");
        session.buildCall(null).enqueue(new MarketsCallback(this, callback));
    }

    @Override
    public void loadHotItemStockList(String blockId, int begin, int count, DataCallback<List<Stock>> callback) {
        // Same request as loadTopMoverStockCode, but for any block, with begin and count passed
        // through unchanged.
        requestStockListByBlockId(7, blockId, begin, count, sDefaultSortOrder, callback);
    }

    @Override
    public void requestStockListByBlockId(int dataType, String blockId, int begin, int count
            , String sortOrder, DataCallback<List<Stock>> callback) {
        // Builds a query of type 3 over one block, sorted by field 199112 in the given order,
        // starting at begin and covering count rows; CommonDataClient then runs it for dataType
        // and reports to callback.
        RequestQueryBuilder builder = new RequestQueryBuilder();
        builder.setQueryType(3);
        builder.setBlockId(blockId);
        builder.setSortBegin(begin);
        builder.setSortCount(count);
        builder.setSortId(199112);
        builder.setSortOrder(sortOrder);
        new CommonDataClient(dataType, builder, callback).request();
    }

    public final void handleHotCollResponse(String body
            , final Callbacks.ResultCallback<List<Label>> callback) {
        Gson gson = new Gson();
        try {
            // Blocks go in first, then one Query per query string, all as Label. A null response,
            // null data or null lists just leave those parts out, so the caller can receive an
            // empty list instead of a failure.
            final List<Label> list = new ArrayList<>();
            USResponse<HotCollection> response = gson.fromJson(body
                    , new HotCollectionTypeToken(this).getType());
            if (response != null) {
                HotCollection hotCollection = response.getData();
                if (hotCollection != null) {
                    AmLog.d(TAG, "hotCollection = " + hotCollection);
                    List<Block> blockList = hotCollection.getBlockList();
                    if (blockList != null) {
                        list.addAll(blockList);
                    }

                    String[] queryList = hotCollection.getQueryList();
                    if (queryList != null) {
                        for (String query : queryList) {
                            list.add(new Query(query));
                        }
                    }
                } else {
                    AmLog.d(TAG, "hotCollection = null");
                }
            }

            // The list is delivered through a DeliverStocksRunnable run by
            // ThreadHelper.runInBackground, not by calling the callback here.
            ThreadHelper.runInBackground(new DeliverStocksRunnable(this, callback, list));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AmLog.e(TAG, "invalid response:" + body);
            callback.onFailed(new Exception("invalid hot collection response, occured JsonSyntaxException"));
        }
    }

    @Override
    public void loadWenCaiParserDataByQuestion(String question, String domain, String condition, Callbacks.ResultCallback<List<WenCaiStock>> callback) {
        // POSTs the question as w along with the caller's domain and condition;
        // WenCaiParserCallback also receives the question, unlike the callback of the paged
        // request.
        HttpRequest request = HttpClientFactory.post();
        request.url("http://query-service.example/unified-wap/international/result/get-parser-data");
        HttpPostSession session = (HttpPostSession) request;
        session.addParam("w", question);
        session.addParam("domain", domain);
        session.addParam("condition", condition);
        session.buildCall(null).enqueue(new WenCaiParserCallback(this, callback, question));
    }

    @Override
    public void loadWenCaiBaseDataByQuestion(String question, final Callbacks.ResultCallback<WenCaiBaseData> callback) {
        // Unlike the parser request, domain and query_type are both fixed to intusstock, so only
        // the question varies.
        HttpRequest request = HttpClientFactory.post();
        request.url("http://query-service.example/unified-wap/international/result/get-base-data");
        HttpPostSession session = (HttpPostSession) request;
        session.addParam("w", question);
        session.addParam("domain", "intusstock");
        session.addParam("query_type", "intusstock");

        session.buildCall(null).enqueue(new WenCaiBaseCallback(this, callback));

    }

    public final void handleWenCaiBaseDataResponse(String bodyJsonStr
            , Callbacks.ResultCallback<WenCaiBaseData> callback) {
        // A null or empty body returns without calling the callback, so the caller gets neither
        // success nor failure.
        if (TextUtils.isEmpty(bodyJsonStr)) {
            return;
        }

        try {
            WenCaiResponse<WenCaiBaseData> wenCaiResponse = new Gson()
                    .fromJson(bodyJsonStr, new WenCaiBaseDataTypeToken(this).getType());
            AmLog.d(TAG, "wenCaiResponse = " + wenCaiResponse);
            WenCaiBaseData wenCaiBaseData = wenCaiResponse.getData();
            // Missing data is reported as a failure, so onSuccess only ever gets a non-null
            // WenCaiBaseData.
            if (null == wenCaiBaseData) {
                AmLog.d(TAG, "wenCaiBaseData = " + wenCaiBaseData);
                callback.onFailed(new Exception("wenCaiBaseData = null"));
                return;
            }

            callback.onSuccess(wenCaiBaseData);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AmLog.e(TAG, "bodyJsonStr = " + bodyJsonStr);
            callback.onFailed(new Exception("invalid wenCaiBaseData, occured JsonSyntaxException"));
        }
    }

    @Override
    public void loadPerPageWenCaiParserData(String questionToken
            , int page, int perpage, final Callbacks.ResultCallback<List<WenCaiStock>>
            callback) {
        // Requests one page of results by a question token, with page and perpage sent as decimal
        // strings, e.g. page 2 and perpage 20 are sent as "2" and "20".
        HttpRequest request = HttpClientFactory.post();
        request.url("http://query-service.example/unified-wap/international/result/cache");
        HttpPostSession session = (HttpPostSession) request;
        session.addParam("token", questionToken);
        session.addParam("page", String.valueOf(page));
        session.addParam("perpage", String.valueOf(perpage));

        session.buildCall(null).enqueue(new WenCaiParserResponseCallback(this, callback));
    }

    public final void handleWenCaiParserDataResponse(Response response
            , final Callbacks.ResultCallback<List<WenCaiStock>> callback) throws IOException {
        // Passes an empty question, so paged responses never change mTokenCacheMap or mToken.
        handleWenCaiParserDataResponse("", response, callback);
    }

    public final void handleWenCaiParserDataResponse(String question
            , Response response, final Callbacks.ResultCallback<List<WenCaiStock>> callback) throws IOException {
        // A null response or a null body fails right away.
        if (null != response && null != response.body()) {
            // The body is read once, before the status check, so the failure log can include it;
            // an IOException from reading it goes to the caller.
            String bodyJsonStr = response.body().string();
            if (!response.isSuccessful()) {
                AmLog.e(TAG, "failed, response.code = " + response.code()
                        + ", response.body = " + bodyJsonStr);
                callback.onFailed(new Exception("parser data response is unsuccessful"));
                return;
            }

            AmLog.d(TAG, "handleWenCaiParserDataResponse, bodyJsonStr = " + bodyJsonStr);
            Gson gson = new Gson();
            try {
                // The JSON nests two WenCaiResponse layers: the outer one's data is an inner
                // response that carries the token and the stock list.
                WenCaiResponse<WenCaiResponse<List<WenCaiStock>>> outerResponse = gson
                        .fromJson(bodyJsonStr
                                , new WenCaiStockListTypeToken(this).getType());
                if (null == outerResponse) {
                    AmLog.e(TAG, "outerResponse == null");
                    callback.onFailed(new Exception("outerResponse = null"));
                    return;
                }

                WenCaiResponse<List<WenCaiStock>> insideResponse = outerResponse.getData();
                if (null == insideResponse) {
                    AmLog.e(TAG, "insideResponse == null");
                    callback.onFailed(new Exception("insideResponse = null"));
                    return;
                }

                // Only a non-empty question records a token. mToken takes it even when it is null,
                // but the map skips null because ConcurrentHashMap rejects null values; a repeated
                // question overwrites its earlier token.
                if (!TextUtils.isEmpty(question)) {
                    String token = insideResponse.getToken();
                    mToken = token;
                    if (null != token) {
                        mTokenCacheMap.put(question, token);
                    }

                    AmLog.d(TAG, "question = " + question + "," +
                            " token = " + token);
                }
                List<WenCaiStock> wenCaiStockList = insideResponse.getData();
                // A null or empty list counts as failure, so onSuccess always gets at least one
                // stock.
                if (null == wenCaiStockList || wenCaiStockList.size() == 0) {
                    callback.onFailed(new Exception("wenCaiStockList is empty"));
                    return;
                }

                callback.onSuccess(wenCaiStockList);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                callback.onFailed(new Exception("invalid wencai bodyJsonStr, occured JsonSyntaxException"));
            }
        } else {
            callback.onFailed(new Exception("parser data response = null"));
        }
    }

    @Override
    public String getCacheToken(String question) {
        // Returns null for a question that was never cached; a null question throws
        // NullPointerException, because ConcurrentHashMap rejects null keys.
        return mTokenCacheMap.get(question);
    }



}
