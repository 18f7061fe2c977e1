/*
 * Constant tables for stock columns and market codes, implicitly public static final as interface
 * fields. Header maps pair integer column ids with entries of a string array read from app
 * resources when the interface is first initialized, so the application instance must already
 * exist. Market tables map numeric market codes to four-letter short codes and back, and map some
 * short codes to 168 or 184.
 */
package app.stock.config;

import com.evtanix.usstock.HexinApplication;
import com.evtanix.usstock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * column ids, header names and market code mappings,
 * header names are read from the app resources
 */

public interface StockColumnConfig {
    /**
     * Same keys parseStocks reads from the string table: 55 for names, 5 for codes.
     */
    int[] stringKeysPrimary = {55, 5};

    int[] stringKeysSecondary = {55, 5};

    int[] emptyIntArray = {};

    /**
     * The puts below read indices 0 through 8, so this array needs at least nine entries or
     * interface initialization fails.
     */
    String[] headerNames = HexinApplication.getInstance().getResources().getStringArray(R.array.ALL_HEADER_NAME);

    /**
     * LinkedHashMap keeps insertion order, so iterating yields columns in the order put here while
     * still fitting the HashMap type.
     */
    HashMap<Integer, String> fullHeaderNames = new LinkedHashMap<Integer, String>() {
        {
            put(10, headerNames[0]);
            put(199112, headerNames[1]);
            put(8, headerNames[2]);
            put(9, headerNames[3]);
            put(3541450, headerNames[4]);
            put(7, headerNames[5]);
            put(2034120, headerNames[6]);
            put(3606985, headerNames[7]);
            put(592920, headerNames[8]);
        }
    };

    /**
     * Same entries as fullHeaderNames minus its first two, which basicColumnHeaders holds;
     * together the two maps equal fullHeaderNames.
     */
    HashMap<Integer, String> tailColumnHeaders = new LinkedHashMap<Integer, String>() {
        {
            put(8, headerNames[2]);
            put(9, headerNames[3]);
            put(3541450, headerNames[4]);
            put(7, headerNames[5]);
            put(2034120, headerNames[6]);
            put(3606985, headerNames[7]);
            put(592920, headerNames[8]);
        }
    };

    HashMap<Integer, String> basicColumnHeaders = new LinkedHashMap<Integer, String>() {
        {
            put(10, headerNames[0]);
            put(199112, headerNames[1]);
        }
    };

    /**
     * Same ids as the keys of basicColumnHeaders.
     */
    HashSet<Integer> basicColumnIds = new HashSet<Integer>() {
        {
            add(10);
            add(199112);
        }
    };

    HashSet<Integer> emptyIdSet = new HashSet<Integer>() {
    };

    List<Integer> preferredColumnIds = new ArrayList<Integer>() {
        {
            add(199112);
            add(48);
        }
    };

    HashMap<String, String> marketCodeToShort = new HashMap<String, String>() {
        {
            put("168", "UNYI");
            put("184", "UNQI");
            put("169", "UNYN");
            put("170", "UNYA");
            put("185", "UNQQ");
            put("186", "UNQS");
        }
    };

    /**
     * Exact inverse of marketCodeToShort, with the same six pairs.
     */
    HashMap<String, String> shortToMarketCode = new HashMap<String, String>() {
        {
            put("UNYI", "168");
            put("UNQI", "184");
            put("UNYN", "169");
            put("UNQQ", "185");
            put("UNQS", "186");
            put("UNYA", "170");
        }
    };

    /**
     * Four short codes fall back to 168 or 184, the two market types StockNameLoader requests
     * names for.
     */
    HashMap<String, String> marketCodeFallback = new HashMap<String, String>() {
        {
            put("UNYN", "168");
            put("UNYA", "168");
            put("UNQQ", "184");
            put("UNQS", "184");
        }
    };

    HashSet<String> usStockPrefixes = new HashSet<String>() {
        {
            add("USHI");
            add("USHA");
            add("USHB");
            add("USHD");
            add("USHJ");
            add("USHP");
            add("USHT");

            add("UTII");

            add("USZI");
            add("USZA");
            add("USZB");
            add("USZD");
            add("USZJ");
        }
    };
}
