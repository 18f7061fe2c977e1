/*
 * A lazily created singleton keeps two pieces of stock state. The first is a recently viewed list,
 * persisted as one semicolon-separated string of code|name|market entries. The second is an
 * in-memory map from stock code to market that marks collected stocks. addRecentStock puts the
 * newest entry first, and getRecentStocks reads up to 12 back with duplicates removed.
 * setStockList rebuilds the map from a whole list, and updateCollected changes one code.
 */
package app.stock.name;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 最近查看
 */

public class RecentStockManager {
    public static RecentStockManager instance;
    public SpUtil.SpPrefs spStore = SpUtil.getPrefs(SpUtil.SpType.SEARCH_STOCK);
    public Gson lock = new Gson();
    public List<Stock> stockList;
    /**
     * Keyed by stock code alone, so the same code in two markets shares one entry and the later
     * put wins.
     */
    public HashMap<String, String> collectedCodes = new HashMap<>();

    public static RecentStockManager getInstance() {
        if (instance == null) {
            synchronized (RecentStockManager.class) {
                if (instance == null) {
                    instance = new RecentStockManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null list leaves the existing map as it is instead of clearing it; null entries are
     * skipped.
     */
    public final void rebuildCollectedCodes() {
        if (stockList == null) {
            return;
        }
        collectedCodes.clear();
        for (Stock stock : stockList) {
            if (stock == null) {
                continue;
            }
            collectedCodes.put(stock.getStockCode(), stock.getStockMarket());
        }
    }

    public void clearRecent() {
        spStore.clear();
    }

    public List<Stock> getRecentStocks() {
        List<Stock> stocks = new ArrayList<>();
        HashSet<String> stockCodeMarketCache = new HashSet<>();
        String result = spStore.getString("recently_viewed", "");
        if (TextUtils.isEmpty(result)) {
            return stocks;
        }
        String[] arrayString = result.split(";");
        // Only the first, newest, 12 entries are read. Entries that do not split into exactly
        // three parts are skipped, and a repeated code and market pair keeps only its first
        // occurrence.
        int count = 12;
        if (arrayString.length < 12) {
            count = arrayString.length;
        }
        for (int i = 0; i < count; i++) {
            String string = arrayString[i];
            String[] codeName = string.split("\\|");
            if (codeName.length == 3) {
                Stock stock = new Stock();
                String code = codeName[0];
                String name = codeName[1];
                String market = codeName[2];
                String key = code + "\\|" + market;
                if (!stockCodeMarketCache.contains(key)) {
                    stock.setStockCode(code);
                    stock.setStockName(name);
                    stock.setStockMarket(market);
                    stocks.add(stock);
                    stockCodeMarketCache.add(key);
                }
            }
        }
        return stocks;
    }

    public boolean isCollected(Stock stock) {
        if (stock == null || collectedCodes == null || collectedCodes.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(stock.getStockCode())) {
            return false;
        }
        String code = collectedCodes.get(stock.getStockCode());
        // A code that maps to an empty or null market counts as not collected, even though the key
        // exists.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return true;
    }

    public void updateCollected(Stock stock) {
        if (stock == null) {
            return;
        }
        String code = stock.getStockCode();
        String market = stock.getStockMarket();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Uses the stock's own collected flag: when set, the code is added or overwritten; when
        // cleared, the code is removed.
        if (stock.isCollected()) {
            collectedCodes.put(code, market);
        } else {
            collectedCodes.remove(code);
        }
    }

    public void addRecentStock(Stock stock) {
        String code = stock.getStockCode();
        String name = stock.getStockName();
        String market = stock.getStockMarket();
        // Entries are written as code|name|market, and getRecentStocks keeps only entries that
        // split into exactly three parts.
        String collectedStr = code + "|" + name + "|" + market;
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(collectedStr);
        String result = spStore.getString("recently_viewed", "");
        if (TextUtils.isEmpty(result)) {
            spStore.putString("recently_viewed", stringBuilder.toString());
            return;
        }
        stringBuilder.append(";");

        // After the new entry come at most the first 12 old entries, minus any exact copy of it,
        // so up to 13 are stored. For example, stored A;B with B added again becomes B;A; and the
        // trailing semicolon is ignored by split.
        String[] arrayString = result.split(";");
        int count = 12;
        if (arrayString.length <= 12) {
            count = arrayString.length;
        }
        for (int i = 0; i < count; i++) {
            String str = arrayString[i];
            if (TextUtils.isEmpty(str) || str.equals(collectedStr)) {
                continue;
            }
            stringBuilder.append(str);
            if (i != count - 1) {
                stringBuilder.append(";");
            }
        }
        spStore.putString("recently_viewed", stringBuilder.toString());
    }

    public void setStockList(List<Stock> list) {
        // The list reference is stored and the map rebuilt at once, so isCollected matches the
        // list passed here.
        this.stockList = list;
        rebuildCollectedCodes();
    }
}
