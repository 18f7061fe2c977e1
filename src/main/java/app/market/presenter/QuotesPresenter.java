/*
 * Presenter for a quote list that is loaded once and then kept current by subscription. start
 * loads the list, QuotesListCallback shows it and starts a timed request, and onDataReady shows
 * the grouped result and subscribes. subscribedStockMap holds the markets and stocks last grouped
 * or received. From that map, sendQuotesCommand sends one "add" or "delete" request per market,
 * and pushed quotes reach the view through QuotesSubscribeCallback. Both subscribe and unsubscribe
 * read that map, so they act on whatever was stored last.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.DataTypeModel;
import com.evtanix.usstock.mvp.model.QuotesModel;
import com.evtanix.usstock.mvp.model.imodel.IQuotesModel;

import app.net.session.RequestQueryBuilder;
import app.util.AmLog;
import app.views.StockListCallbacks;
import app.views.StockMapView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuotesPresenter extends AbstractTimerPresenter<List<Stock>,
        List<Stock>, List<Stock>, IQuotesModel,
        StockMapView> implements StockListCallbacks {

    /**
     * Maps a market code to its stocks, in the order each market first appeared; replaced by both
     * groupStocksByMarket and onDataReady.
     */
    private LinkedHashMap<String, List<Stock>> subscribedStockMap =
            new LinkedHashMap<>();

    @Override
    public int getRequestType() {
        return 200;
    }

    @Override
    public String getMarketCode(List<Stock> stocks) {
        // sendQuotesCommand uses this for each market's code list; [A, null, B] gives "A,B".
        if (stocks == null || stocks.size() == 0) return "";
        StringBuilder sidStr = new StringBuilder();
        for (int i = 0; i < stocks.size(); i++) {
            Stock stock = stocks.get(i);
            if (stock != null) {
                if (sidStr.length() > 0) {
                    sidStr.append(",");
                }
                sidStr.append(stock.getStockCode());
            }
        }
        return sidStr.toString();
    }

    @Override
    public void onRequestIncomplete(int errorType) {
        getView().hideLoading();
    }

    @Override
    public void onDataReady(int group, LinkedHashMap<String, List<Stock>> stockMap) {
        getView().showStockGroups(stockMap);
        // The map is stored before subscribing because subscribeQuotes reads it; in the other
        // order the previous set would be subscribed.
        subscribedStockMap = stockMap;
        subscribeQuotes();
    }

    @Override
    public Map<String, List<Stock>> groupStocksByMarket(List<Stock> stocks, int group) {
        // The LinkedHashMap keeps markets in first-seen order, which sets the order of the
        // per-market subscription requests.
        LinkedHashMap<String, List<Stock>> stockMap = new LinkedHashMap<>();
        if (stocks == null || stocks.size() == 0) return stockMap;
        for (Stock stock : stocks) {
            List<Stock> marketStocks = stockMap.get(stock.getStockMarket());
            if (marketStocks == null) {
                marketStocks = new ArrayList<>();
            }
            marketStocks.add(stock);
            stockMap.put(stock.getStockMarket(), marketStocks);
        }
        subscribedStockMap = stockMap;
        return stockMap;
    }

    public void subscribeQuotes() {
        AmLog.debug("QuotesPresenter", "subscribe");
        // Subscribing needs at least one market; unsubscribe skips this check, but an empty map
        // sends nothing anyway.
        if (subscribedStockMap != null && subscribedStockMap.size() > 0) {
            sendQuotesCommand("add");
        }
    }

    public void unsubscribeQuotes() {
        AmLog.debug("QuotesPresenter", "unsubscribe");
        sendQuotesCommand("delete");
    }

    public void loadQuotesList2() {
        // No load is started without an attached view, since the callback writes to the view.
        if (!isViewAttached()) return;
        getModel().loadQuotesList(new QuotesListCallback(this));
    }

    public int[] getHeaderIds() {
        return ((DataTypeModel) getModel()).getHeaderIds();
    }

    public void start() {
        loadQuotesList2();
    }

    @Override
    public IQuotesModel createModel() {
        return new QuotesModel();
    }

    public void sendQuotesCommand(String action) {
        if (subscribedStockMap == null) {
            return;
        }
        // Sends one request per market, carrying that market's comma-joined codes and zip version
        // 3; only "add" also carries the data-type fields.
        Set<String> marketSet = subscribedStockMap.keySet();
        for (String market : marketSet) {
            List<Stock> marketStocks = subscribedStockMap.get(market);
            String stockCodeListStr = getMarketCode(marketStocks);
            RequestQueryBuilder builder = new RequestQueryBuilder();
            builder.setZipVersion(3);
            builder.setAction(action);
            builder.setCodeList(stockCodeListStr);
            builder.setMarket(market);
            if (action.equals("add")) {
                DataTypeModel model = (DataTypeModel) getModel();
                // A missing model ends the whole loop, so the remaining markets get no request.
                if (model == null) return;
                String fieldStr = model.getDataTypeArrayStr();
                builder.setDataType(fieldStr);
                AmLog.debug("QuotesPresenter", "dataTypeStr = " + fieldStr);
            }
            sendSubscription(builder);
        }
    }

    private void sendSubscription(RequestQueryBuilder builder) {
        getModel().subscribe(builder, new QuotesSubscribeCallback(this));
    }

}
