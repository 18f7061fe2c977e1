/*
 * Base for request clients that turns a StuffCurveStruct into Stock objects: the string table
 * gives one stock per code entry, and the data table gives each stock a sparse set of numeric
 * values keyed by column id.
 */
package app.stock.data;

import android.util.SparseArray;

import app.net.Requester;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * template for fenladex clients,
 * with some common operation
 */

public abstract class FenlaDexClient implements Requester {
    public List<Stock> parseStocks(StuffCurveStruct struct) {
        List<Stock> stocks = new ArrayList<>();

        Hashtable<Integer, String[]> stringTable = struct.stringTable;
        if (stringTable != null) {
            String[] nameArray = stringTable.get(55);
            String[] codeArray = stringTable.get(5);
            if (codeArray != null) {
                for (int i = 0; i < codeArray.length; i++) {
                    String codeWithMarket = codeArray[i];
                    // The first four characters are the market and the rest the code, so "ABCDXYZ
                    // " gives market "ABCD" and code "XYZ"; a string shorter than four characters
                    // throws StringIndexOutOfBoundsException.
                    String code = codeWithMarket.substring(4).trim();
                    String marketName = codeWithMarket.substring(0, 4).trim();

                    Stock stock = new Stock();
                    stock.setStockCode(code);
                    stock.setStockMarket(marketName);

                    if (nameArray != null) {
                        // Names pair with codes by index, so the name array must be at least as
                        // long as the code array.
                        stock.setStockName(nameArray[i].trim());
                    }

                    stocks.add(stock);
                }
            }
        }

        Hashtable<Integer, double[]> dataTable = struct.dataTable;
        // Data columns are read only when at least one stock came from the string table.
        if (stocks.size() != 0 && dataTable != null) {
            for (int i = 0; i < stocks.size(); i++) {
                Stock stock = stocks.get(i);
                SparseArray<Double> columns = new SparseArray<>();
                for (int key : dataTable.keySet()) {
                    double[] doubles = dataTable.get(key);
                    // A column shorter than the stock list leaves later stocks without that key.
                    if (doubles != null && i < doubles.length) {
                        // -2147483648 marks a missing value
                        if (doubles[i] != 0xFF_FF_FF_FF_80_00_00_00L) {
                            columns.put(key, doubles[i]);
                        }
                    }
                }
                stock.setValue(columns);
            }
        }
        return stocks;
    }
}
