/*
 * Holds column data for a simple curve: numeric columns and string columns, each keyed by column
 * index in a Hashtable, plus a list of stocks. The constructor and setters store the given
 * references directly, and the getters return them as they are.
 */
package com.evtanix.usstock.entity;

import java.util.Hashtable;
import java.util.List;

public class SimpleCurveStruct {
    // key为列的index，value为列的数据
    public Hashtable<Integer, double[]> dataTable;
    // key为列的index，value为string类型的列的数据
    public Hashtable<Integer, String[]> stringTable;
    /**
     * Nothing here ties the stock list's size to the lengths of the column arrays.
     */
    public List<Stock> stockList;

    /**
     * Hashtable throws on null keys or values, so entries added to these tables later must be
     * non-null.
     */
    public SimpleCurveStruct(Hashtable<Integer, double[]> dataTable, Hashtable<Integer, String[]> stringTable, List<Stock> stockList) {
        this.dataTable = dataTable;
        this.stringTable = stringTable;
        this.stockList = stockList;
    }

    public Hashtable<Integer, double[]> getDataTable() {
        return dataTable;
    }

    public List<Stock> getStockList() {
        return stockList;
    }

    public Hashtable<Integer, String[]> getStringTable() {
        return stringTable;
    }

    public void setDataTable(Hashtable<Integer, double[]> dataTable) {
        this.dataTable = dataTable;
    }

    public void setStockList(List<Stock> stockList) {
        this.stockList = stockList;
    }

    public void setStringTable(Hashtable<Integer, String[]> stringTable) {
        this.stringTable = stringTable;
    }
}
