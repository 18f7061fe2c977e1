/*
 * Presenter for stock search and favorites. It searches the view's text, adds or deletes one stock
 * through SearchModel, and turns the reply text into at most 14 Stock rows. Each operation passes
 * a callback from this package that reports the outcome on StockDetailView.
 */
package app.market.presenter;

import android.text.TextUtils;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.mvp.model.SearchModel;
import com.evtanix.usstock.mvp.model.imodel.ISearchModel;

import app.mvp.base.BasePresenter;
import app.views.AlertMarker;
import app.views.StockDetailView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchPresenter extends BasePresenter<ISearchModel, StockDetailView> implements AlertMarker {

    @Override
    public ISearchModel createModel() {
        return new SearchModel();
    }

    public void searchStockByInput() {
        String searchWord = getView().getSearchText();
        // Null or empty input sends no search.
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }

        getModel().searchStock(searchWord, "NQ,NY", new SearchCallback(this));
    }

    public void addStock2(Stock stock) {
        if (stock == null) return;
        getModel().addStock(stock, new AddStockCallback(this, stock));
    }

    public void deleteStock(Stock stock) {
        // The model deletes by list, so the single stock is wrapped in a one-element list.
        List<Stock> stockList = new ArrayList<>();
        stockList.add(stock);
        getModel().deleteStockList(stockList, new DeleteStockCallback(this, stock));
    }

    List<Stock> parseStocks(String message) {
        List<Stock> stocks = new ArrayList<>();
        // Only the text before the first NUL character is parsed; anything after it is ignored.
        String[] rawItems = message.split("\0");
        if (rawItems.length == 0) {
            return stocks;
        }
        String[] rawStocks = rawItems[0].split("\n");
        Set<String> stockCodeCache = new HashSet<>();
        for (String rawStock : rawStocks) {
            // Duplicates are detected by the whole line, not by code alone, so two lines for the
            // same code that differ elsewhere both become stocks.
            if (!stockCodeCache.contains(rawStock)) {
                // each line: code|name|market|...|english name
                String[] items = rawStock.split("\\|");
                // Lines with fewer than four fields are skipped and not remembered; a fifth field,
                // when present, becomes the English name.
                if (items.length >= 4) {
                    Stock stock = new Stock();
                    stock.setStockCode(items[0]);
                    stock.setStockName(items[1]);
                    stock.setStockMarket(items[2]);
                    if (items.length > 4) {
                        stock.setStockEngName(items[4]);
                    }
                    stocks.add(stock);
                    stockCodeCache.add(rawStock);
                } else {
                    continue;
                }
                // Parsing stops after the 14th stock, so a reply with 30 valid lines yields only
                // its first 14.
                if (stocks.size() >= 14) {
                    return stocks;
                }
            }
        }
        return stocks;
    }

}
