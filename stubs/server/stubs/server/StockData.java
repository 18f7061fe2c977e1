// Replacement-server data: the small stock data file stubs/data/stocks.json, loaded with Gson.
package stubs.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stocks, news and hot blocks that the replacement servers answer from. */
public class StockData {

    /** One stock: code, short market (UNQQ, UNYN, ...), numeric market id (185, 169, ...), prices. */
    public static class Stock {
        public String code, market, name, nameZh;
        public int marketId;
        public double last, preClose, open, high, low;
        public long volume;

        public double change() { return last - preClose; }

        public double changePercent() { return preClose == 0 ? 0 : (last - preClose) * 100 / preClose; }
    }

    public static class NewsItem {
        public String title, source, ctime, url, text;
    }

    public static class Block {
        public int blockId;
        public String blockName, blockNameEng;
        public List<String> codes = new ArrayList<>();
    }

    public List<Stock> stocks = new ArrayList<>();
    public Map<String, List<NewsItem>> news = new HashMap<>();
    public List<Block> blocks = new ArrayList<>();
    public List<String> queries = new ArrayList<>();

    /** Loads the file named by the system property usstock.data, else stubs/data/stocks.json. */
    public static StockData load() {
        File file = new File(System.getProperty("usstock.data", "stubs/data/stocks.json"));
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, StockData.class);
        } catch (Exception e) {
            throw new IllegalStateException("can't read stock data " + file.getAbsolutePath(), e);
        }
    }

    public List<Stock> getStocks() { return stocks; }

    /** The stock with this code (case-insensitive), or null. */
    public Stock get(String code) {
        for (Stock s : stocks) {
            if (s.code.equalsIgnoreCase(code)) return s;
        }
        return null;
    }

    public List<NewsItem> getNews(String code) {
        List<NewsItem> list = news.get(code.toUpperCase());
        return list == null ? new ArrayList<>() : list;
    }

    public List<Block> getBlocks() { return blocks; }
}
