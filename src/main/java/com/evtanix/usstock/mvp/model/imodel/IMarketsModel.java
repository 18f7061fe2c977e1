/*
 * Contract for market screen data: hot collections and their stocks, stocks by block, top movers,
 * and WenCai question queries returned whole or page by page. It also offers two string lookups
 * that return directly without a callback.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;
import app.mvp.callback.DataCallback;

import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.WenCaiBaseData;
import com.evtanix.usstock.entity.WenCaiStock;

import java.util.List;

public interface IMarketsModel extends Callbacks {

    void loadHotCollectionList(ResultCallback<List<Label>> callback);

    void loadHotItemStockList(String itemId, int requestType, int page, DataCallback<List<Stock>> callback);

    void requestStockListByBlockId(int blockType, String blockId, int reqType, int page, String stockListClsName, DataCallback<List<Stock>> callback);

    void loadTopMoverStockCode(DataCallback<List<Stock>> callback);

    void loadWenCaiParserDataByQuestion(String question, String field, String sortPath
            , ResultCallback<List<WenCaiStock>> callback);

    void loadWenCaiBaseDataByQuestion(String question, ResultCallback<WenCaiBaseData> callback);

    /**
     * This is the paged variant, where startIndex and count choose which slice of a question's
     * results comes back.
     */
    void loadPerPageWenCaiParserData(String question, int startIndex, int count
            , ResultCallback<List<WenCaiStock>> callback);

    String getTopMoverDataTypeStr();

    /**
     * Returns a cached token for a question string directly rather than through a callback.
     */
    String getCacheToken(String question);

}
