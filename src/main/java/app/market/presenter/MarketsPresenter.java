/*
 * Drives a market overview screen by loading top-mover codes, hot-list categories, hot-item lists
 * and WenCai question results through IMarketsModel; callback objects from this package feed the
 * replies back in. WenCai rows are stored by storeWenCaiPage, cut to a page size, and then a
 * request is started whose request code (HOT, TOPMOVER, LEADER or BOARD) later selects the view
 * call in onDataReady. groupStocksByMarket and buildStockMap record each code's position in
 * codeIndexMap or hotCodeIndexMap. toTopMovers reads hotCodeIndexMap back as its ordering key, so
 * hot stocks must be grouped with HOT_DATA_TYPE before their movers can be shown.
 */
package app.market.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.TopMover;
import com.evtanix.usstock.entity.WenCaiBaseData;
import com.evtanix.usstock.entity.WenCaiStock;
import com.evtanix.usstock.mvp.model.DataTypeModel;
import com.evtanix.usstock.mvp.model.MarketsModel;
import com.evtanix.usstock.mvp.model.imodel.IMarketsModel;

import app.stock.config.StockColumnConfig;
import app.util.AmLog;
import app.views.GroupedStockView;
import app.views.MarketOverviewView;
import app.views.PortfolioMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketsPresenter extends
        AbstractTimerPresenter<List<Stock>, List<Stock>, List<Stock>, IMarketsModel, GroupedStockView>
        implements PortfolioMarker {
    /**
     * Request codes passed to startRequest and switched on in onDataReady; LEADER and BOARD are
     * package-visible so the WenCai callbacks can pass them.
     */
    private static final int HOT_DATA_TYPE = 1;
    private static final int TOPMOVER_DATA_TYPE = 3;
    static final int LEADER_DATA_TYPE = 4;
    static final int BOARD_DATA_TYPE = 5;
    /**
     * Row cap for the overview's leader list: WenCaiCacheTokenCallback passes it as the page size,
     * so a 30-row answer keeps only its first 12.
     */
    static final int OVER_VIEW_COLUMN_NUMBER = 12;

    /**
     * Maps a stock code to its position in the list last built by buildStockMap or grouped by
     * groupStocksByMarket with any group but HOT; a repeated code keeps its later index.
     */
    private Map<String, Integer> codeIndexMap = new HashMap<>();
    /**
     * Same mapping for the hot group only; toTopMovers uses it as the ordering key and drops codes
     * it lacks.
     */
    private Map<String, Integer> hotCodeIndexMap = new HashMap<>();

    /**
     * Replaced rather than cleared by buildStockMap and setStockList, so a reference taken earlier
     * from getStockList keeps the older contents.
     */
    private List<Stock> stockList = new ArrayList<>();
    private List<WenCaiStock> wenCaiList = new ArrayList<>();

    @Override
    public String getMarketCode(List<Stock> list) {
        if (list == null || list.size() == 0) return "";
        StringBuilder sidStr = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Stock stock = list.get(i);
            if(stock != null) {
                if (sidStr.length() > 0) {
                    sidStr.append(",");
                }
                sidStr.append(stock.getStockCode());
            }
        }
        return sidStr.toString();
    }

    @Override
    public Map<String, List<Stock>> getAllMarketData() {
        // Each call regroups the stored rows, so it also replaces stockList and refills
        // codeIndexMap.
        return buildStockMap(this.wenCaiList);
    }

    public List<Stock> getStockList() {
        return this.stockList;
    }

    // Accessors used by the callback classes of this package.
    static void setStockList(MarketsPresenter presenter, List<Stock> stockList) {
        presenter.stockList = stockList;
    }

    static IMarketsModel modelForHotList(MarketsPresenter presenter) { return presenter.getModel(); }
    static IMarketsModel modelForTopMover(MarketsPresenter presenter) { return presenter.getModel(); }
    static IMarketsModel modelForWenCai(MarketsPresenter presenter) { return presenter.getModel(); }
    static IMarketsModel modelForPage(MarketsPresenter presenter) { return presenter.getModel(); }
    static GroupedStockView viewForBoard(MarketsPresenter presenter) { return presenter.getView(); }
    static GroupedStockView viewForHotList(MarketsPresenter presenter) { return presenter.getView(); }
    static GroupedStockView viewForTopMover(MarketsPresenter presenter) { return presenter.getView(); }

    void requestStockData(List<Stock> stocks, String dataType, int reqType) {
        startRequest(stocks, dataType, reqType);
    }

    /**
     * Turns the stored WenCai rows into Stocks grouped by short market code, replacing stockList
     * (a new list: the shown one may be the old) and refilling codeIndexMap. Empty input returns an
     * empty map and leaves both as they were.
     */
    private Map<String, List<Stock>> buildStockMap(List<WenCaiStock> wenCaiList) {
        Map<String, List<Stock>> stockMap = new HashMap<>();

        if (wenCaiList == null || wenCaiList.size() == 0) return stockMap;

        codeIndexMap.clear();
        this.stockList = new ArrayList<>();
        for (int i = 0; i < wenCaiList.size(); i++) {
            WenCaiStock wenCai = wenCaiList.get(i);
            String code = wenCai.getHqCode();
            String name = wenCai.getStockName();
            String market = wenCai.getMarketId();
            // Rows whose market id has no short code are skipped, yet i still advances, so
            // codeIndexMap holds positions in wenCaiList. With rows [X, unknown, Y], Y maps to 2
            // while it sits at index 1 of stockList.
            String shortMarket = StockColumnConfig.marketCodeToShort.get(market);
            if (TextUtils.isEmpty(shortMarket))
                continue;
            Stock item = new Stock(name, code, shortMarket);
            this.stockList.add(item);
            List<Stock> groupStockList = stockMap.get(shortMarket);
            // A market's group list is created with its first stock; later puts rebind the same
            // list.
            if (groupStockList == null) {
                groupStockList = new ArrayList<>();
            }
            groupStockList.add(item);
            stockMap.put(shortMarket, groupStockList);
            codeIndexMap.put(code, i);
        }

        return stockMap;
    }

    public void loadWenCaiByQuestion(final String question) {
        getModel().loadWenCaiBaseDataByQuestion(question, new WenCaiCallback(this, question));
    }

    @Override
    public Map<String, List<Stock>> groupStocksByMarket(List<Stock> list, int group) {
        // Only the index map for the requested group is cleared, so grouping the hot list leaves
        // codeIndexMap untouched and vice versa.
        if (group == HOT_DATA_TYPE) {
            hotCodeIndexMap.clear();
        } else {
            codeIndexMap.clear();
        }

        Map<String, List<Stock>> stockMap = new HashMap<>();
        // Expects a non-null list. Each code's index is its position in the whole input list, not
        // within its market group.
        for (int i = 0; i < list.size(); i++) {
            Stock stock = list.get(i);
            List<Stock> marketStock = stockMap.get(stock.getStockMarket());
            if (marketStock == null) {
                marketStock = new ArrayList<>();
            }
            marketStock.add(stock);
            stockMap.put(stock.getStockMarket(), marketStock);
            if (group == HOT_DATA_TYPE) {
                hotCodeIndexMap.put(stock.getStockCode(), i);
            } else {
                codeIndexMap.put(stock.getStockCode(), i);
            }
        }

        return stockMap;
    }

    public int[] getHeaderIds() {
        return ((DataTypeModel) getModel()).getAllHeaderIds();
    }

    public void start() {
        loadTopMoverCodes();
        loadHotCollection();
    }

    // load topmover data
    public void loadTopMoverCodes() {
        getModel().loadTopMoverStockCode(new TopMoversCallback(this));
    }

    // get hotlist category data
    public void loadHotCollection() {
        getModel().loadHotCollectionList(new LabelsCallback(this));
    }

    @Override
    public void onRequestIncomplete(int errorType) {

    }

    @Override
    public void onDataReady(int requestCode, LinkedHashMap<String, List<Stock>> map) {
        // The request code chosen when the request started selects the view call. HOT_DATA_TYPE
        // results are the ones turned into TopMover rows; unknown codes are ignored.
        switch (requestCode) {
            case TOPMOVER_DATA_TYPE:
                showMap(map);
                break;
            case BOARD_DATA_TYPE:
                showBoard(map);
                break;
            case HOT_DATA_TYPE:
                showTopMovers(map);
                break;
            case LEADER_DATA_TYPE:
                showLeaders(map);
                break;
            default:
                break;
        }
    }

    private void showMap(LinkedHashMap<String, List<Stock>> map) {
        ((GroupedStockView)getView()).showGroups(map);
    }

    private void showBoard(LinkedHashMap<String, List<Stock>> map) {
        getView().hideLoading();
        ((GroupedStockView)getView()).showGroupUpdate(map);
    }

    private void showTopMovers(LinkedHashMap<String, List<Stock>> map) {
        List<TopMover> movers = toTopMovers(map);
        // Only a MarketOverviewView receives top movers; with any other view the list is built and
        // then discarded.
        if (getView() instanceof MarketOverviewView) {
            MarketOverviewView moView = ((MarketOverviewView)getView());
            moView.showTopMovers(movers);
        }
    }

    private void showLeaders(LinkedHashMap<String, List<Stock>> map) {
        getView().hideLoading();
        ((GroupedStockView)getView()).showGroups(map);
    }

    private List<TopMover> toTopMovers(LinkedHashMap<String,
                        List<Stock>> map) {
        // Keyed by the stock's index from hotCodeIndexMap, so two stocks sharing an index keep
        // only the later one.
        LinkedHashMap<Integer, TopMover> moverMap = new LinkedHashMap<>();
        Integer order;
        for (String marketCd : map.keySet()) {
            List<Stock> list = map.get(marketCd);
            if (list == null) continue;
            for (int i = 0; i < list.size(); ++i) {
                Stock stock = list.get(i);
                String code = stock.getStockCode();
                String name = stock.getStockName();
                SparseArray<Double> valueMap = stock.getValue();
                if (valueMap == null) {
                    continue;
                }
                TopMover mover = new TopMover();
                mover.setStockCode(code);
                mover.setStockName(name);
                mover.setStockMarket(marketCd);

                // quote field ids of the price change and the gain
                Double priceChg = valueMap.get(264648);
                // A missing field becomes 0.0 instead of being left out, so every mover carries
                // both numbers.
                priceChg = (priceChg == null) ? 0.0 : priceChg;
                mover.setPriceChg(priceChg);

                Double stockGains = valueMap.get(199112);
                stockGains = (stockGains == null) ? 0.0 : stockGains;
                mover.setStockGains(stockGains);

                mover.setStockMarket(marketCd);
                order = hotCodeIndexMap.get(mover.getStockCode());
                // Codes absent from hotCodeIndexMap, meaning codes not in the last list grouped
                // with HOT_DATA_TYPE, are logged and dropped.
                if (order == null) {
                    AmLog.error("MarketsPresener", "didn't find index of code: " + mover.getStockCode());
                } else {
                    moverMap.put(order, mover);
                }
            }
        }

        List<TopMover> result = new ArrayList<>();
        // Entries are copied out and sorted with TopMoverKeyComparator, so the final order is set
        // by that comparator, not by the map's insertion order.
        ArrayList<Map.Entry<Integer, TopMover>> list =
                new ArrayList<>(moverMap.entrySet());
        Collections.sort(list, new TopMoverKeyComparator(this));
        for (Map.Entry<Integer, TopMover> entry : list) {
            result.add(entry.getValue());
        }

        return result;
    }

    @Override
    public int getRequestType() {
        return 202;
    }

    /**
     * @param token  token
     * @param page     请求页码
     * @param pageNum  每页个数
     */
    public void loadPerPageWenCai(String token, int page, final int pageNum) {
        if (TextUtils.isEmpty(token)) {
            AmLog.error("MarketsPresener", "token is empty, stop getPerPageWenCaiParserData");
            return;
        }
        AmLog.error("MarketsPresener", "getPerPageWenCaiParserData, token = " + token);
        // Results return through WenCaiPageCallback, which cuts them to pageNum rows and requests
        // them as BOARD_DATA_TYPE.
        getModel().loadPerPageWenCaiParserData(token, page, pageNum, new WenCaiPageCallback(this, pageNum));
    }

    public void loadWenCaiParserByQuestion(final String question, final WenCaiBaseData wenCaiBaseData) {
        // wenCaiBaseData must not be null. Its domain and condition go to the model, and
        // WenCaiCacheTokenCallback later keeps at most OVER_VIEW_COLUMN_NUMBER rows as
        // LEADER_DATA_TYPE.
        getModel().loadWenCaiParserDataByQuestion(question, wenCaiBaseData.getDomain(),
                wenCaiBaseData.getCondition(), new WenCaiCacheTokenCallback(this, question));
    }

    void refreshWenCaiPage(List<WenCaiStock> wenCaiStockList, int pageSize, int group) {
        storeWenCaiPage(wenCaiStockList, pageSize, group);
    }

    private void storeWenCaiPage(List<WenCaiStock> wenCaiList, int pageNum, final int group) {
        // A list that fits, including one of exactly pageNum rows, is stored as the same
        // reference. Otherwise the first pageNum rows are copied, so 20 rows with pageNum 12 keep
        // rows 0 to 11.
        if (wenCaiList.size() <= pageNum) {
            this.wenCaiList = wenCaiList;
        } else {
            this.wenCaiList = new ArrayList<>();
            for (int i = 0; i < pageNum; i++) {
                this.wenCaiList.add(wenCaiList.get(i));
            }
        }
        // Passes null stocks, every data-type field, and group as the request code for
        // onDataReady. With no model the rows are still stored but nothing is requested.
        if (getModel() != null) {
            startRequest(null, ((DataTypeModel) getModel()).getAllDataTypeArrayStr(), group);
        }
    }

    @Override
    public IMarketsModel createModel() {
        return new MarketsModel();
    }

    public void loadHotItemStockList2(String group, int page, int pagenum) {
        AmLog.debug("MarketsPresener", "getHotItemStockList");
        if (!TextUtils.isEmpty(group)) {
            try {
                // A decimal group id is sent as hex, so "26" becomes "1a"; a non-numeric value
                // only prints the exception and is passed on unchanged.
                group = Integer.toHexString(Integer.parseInt(group));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            group = "";
        }
        if (TextUtils.isEmpty(group)) {
            return;
        }

        getModel().loadHotItemStockList(group, page, pagenum, new HotItemsCallback(this));
    }

}
