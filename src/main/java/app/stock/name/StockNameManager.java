/*
 * Keeps per-market stock name tables in three ini files and answers name lookups from them. A
 * binary buffer is split by parseStockNameData into a head string and length-prefixed GBK texts.
 * saveLatest hands the three texts to saveSection, which either writes a text as the whole file or
 * merges it into the sections already stored. findName reads the latest-names file through
 * getSections, which keeps the parsed result in sectionCache, so each write of that file also
 * refreshes or drops the cached entry. readAllIni packs the header and ConfigVer rows of all three
 * files into one escaped string.
 */
package app.stock.name;

import android.content.Context;
import android.text.TextUtils;

import app.codec.LittleEndianInputStream;
import app.stock.config.StockColumnConfig;
import app.fenladex.BinaryData;
import app.util.FileUtil;
import app.util.AmLog;

import com.evtanix.usstock.entity.Stock;
import com.evtanix.usstock.entity.StockNameData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StockNameManager {
    /**
     * Parallel arrays: each pattern is a regex (hence the escaped brackets) and is replaced by "^"
     * plus the code at the same index. Index 0 pairs "^" with itself and is skipped by
     * escapeIniLine.
     */
    public static final String[] ESCAPE_PATTERNS = new String[]{"^", "=", ",", "\r", "\n", "-", "~", "\\(", "\\)", "\\[", "\\]", ";"};
    public static final String[] ESCAPE_CODES = new String[]{"^", "e", "c", "r", "n", "s", "t", "p", "P", "b", "B", "a"};
    private static final String TAG = "StockNameManager";
    private static final String LOG_TAG = TAG;
    /**
     * Only the size of this set is used here: saveLatest needs exactly this many content items,
     * one per file type (3 base, 1 latest, 2 history).
     */
    public static final HashSet<Integer> REQUIRED_FILE_TYPES = new HashSet<Integer>() {{
        add(1);
        add(2);
        add(3);
    }};
    public static StockNameManager instance;
    /**
     * Types for which findName still searches when stockCode is empty; both types the lookups here
     * pass, 1 and 2, are in it.
     */
    public HashSet<Integer> EMPTY_ALLOWED_TYPES = new HashSet<Integer>() {{
        add(1);
        add(2);
    }};
    /**
     * Parsed latest-names files: marketId to section header (brackets included) to key to value.
     * Only type 1 data is cached, and an empty map counts as a miss in getSections.
     */
    public Map<String, Map<String, Map<String, String>>> sectionCache = new HashMap();

    public static StockNameManager getInstance() {
        if (instance == null) {
            synchronized (StockNameManager.class) {
                if (instance == null) {
                    instance = new StockNameManager();
                }
            }
        }
        return instance;
    }

    /**
     * A malformed buffer makes parseStockNameData throw before saveLatest runs, so nothing is
     * written for that buffer and the error is only logged.
     */
    public void saveStockNameData(Context context, String marketId, BinaryData stockNameData) {
        try {
            this.saveLatest(context, marketId, this.parseStockNameData(stockNameData));
        } catch (IOException e) {
            AmLog.e(TAG, "failed to save stockNameData");
            e.printStackTrace();
        }
    }

    /**
     * Maps a type to its file: 3 to "<market>_0_base.ini", 2 to "<market>_1.ini", 1 to
     * "<market>_0.ini". Any other type leaves the name empty and only logs.
     */
    public final void saveFile(Context context, String marketId, String fileContent, int type) {
        String fileName = "";
        switch (type) {
            case 3:
                fileName = String.format("%s_0_base.ini", marketId);
                break;
            case 2:
                fileName = String.format("%s_1.ini", marketId);
                break;
            case 1:
                fileName = String.format("%s_0.ini", marketId);
        }

        if (TextUtils.isEmpty(fileName)) {
            AmLog.e(TAG, "unknown type : " + type);
        } else {
            File file = FileUtil.getFile(context, fileName);
            FileUtil.writeToFile(fileContent, file);
        }
    }

    public String getHistoryName(Context context, String marketId, String stockCode) {
        return this.findName(context, marketId, stockCode, 2);
    }

    public String getLatestName(Context context, String marketId, String stockCode) {
        return this.findName(context, marketId, stockCode, 1);
    }

    /**
     * On a miss the file is loaded and cached. A missing or empty file yields an empty map, which
     * is cached but still treated as a miss, so it is reloaded on every call.
     */
    public final Map<String, Map<String, String>> getSections(Context context, String marketId) {
        Map<String, Map<String, String>> sections = this.sectionCache.get(marketId);
        if (sections != null && sections.size() != 0) {
            return sections;
        } else {
            sections = this.loadIni(context, String.format("%s_0.ini", marketId));
            this.sectionCache.put(marketId, sections);
            return sections;
        }
    }

    /**
     * Lines are split on "\r\n" when that pair occurs anywhere, else on "\n". Rows before the
     * first header are ignored, and a repeated header replaces the earlier section with a new
     * empty one.
     */
    public final Map<String, Map<String, String>> parseIni(String content) {
        Map<String, Map<String, String>> sections = new HashMap();
        if (TextUtils.isEmpty(content)) {
            return sections;
        } else {
            String[] rows;
            if (content.contains("\r\n")) {
                rows = content.split("\r\n");
            } else {
                rows = content.split("\n");
            }

            // Reached when the text holds only line breaks, since split drops trailing empty
            // strings.
            if (rows.length == 0) {
                return sections;
            } else {
                Map<String, String> items = null;
                String[] rowArray = rows;
                int rowCount = rows.length;

                for (int index = 0; index < rowCount; ++index) {
                    String row = rowArray[index];
                    if (!TextUtils.isEmpty(row)) {
                        // a "[...]" row starts a new section, other rows are key=value items of it
                        if (row.startsWith("[") && row.contains("]") && row.length() > 2) {
                            items = new HashMap();
                            sections.put(row, items);
                        } else if (items != null) {
                            // Rows that don't split into exactly two parts are dropped, e.g.
                            // "a=b=c". "a=" is kept with an empty value.
                            String[] cols = row.split("=", -1);
                            if (cols.length == 2) {
                                items.put(cols[0], cols[1]);
                            }
                        }
                    }
                }

                return sections;
            }
        }
    }

    /**
     * Same row rules as parseIni, except that an "a=" row is dropped, but reads the named file line
     * by line with the default charset. A missing file or a read error returns whatever sections
     * were read so far.
     */
    public final Map<String, Map<String, String>> loadIni(Context context, String fileName) {
        InputStreamReader fileIO = null;
        BufferedReader reader = null;
        Map<String, Map<String, String>> sections = new HashMap();
        Map<String, String> items = null;
        String line = "";
        File file = null;
        file = FileUtil.getFile(context, fileName);
        if (file != null && file.exists()) {
            try {
                fileIO = new InputStreamReader(new FileInputStream(file));
                reader = new BufferedReader(fileIO);

                while ((line = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        if (line.startsWith("[") && line.contains("]") && line.length() > 2) {
                            items = new HashMap();
                            sections.put(line, items);
                        } else if (items != null) {
                            // Without a limit split drops a trailing empty part, so "a=" gives one
                            // part and is skipped, "a=b=c" gives three and is skipped, while "=b"
                            // is stored under the empty key.
                            String[] cols = line.split("=");
                            if (cols.length == 2) {
                                items.put(cols[0], cols[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileIO != null) {
                        fileIO.close();
                    }

                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return sections;
        } else {
            return sections;
        }
    }

    /**
     * Replaces every special character (except "^" itself) with "^" followed by its code.
     */
    public String escapeIniLine(String content) {
        // Starts at 1 so "^" stays as is. No code added contains a later pattern character, so one
        // pass suffices: "[a=b]" becomes "^ba^eb^B" and "\r\n" becomes "^r^n".
        for (int i = 1; i < ESCAPE_PATTERNS.length; ++i) {
            content = content.replaceAll(ESCAPE_PATTERNS[i], ESCAPE_CODES[0] + ESCAPE_CODES[i]);
        }

        return content;
    }

    /**
     * Reads the files in the order latest, history, base. Only rows starting with "[" or
     * "ConfigVer" are kept, each followed by an escaped "\r\n" ("^r^n").
     */
    public String readAllIni(Context context, String marketId) {
        InputStreamReader fileIO = null;
        BufferedReader reader = null;
        String line = "";
        boolean empty = true;
        String latestFileName = String.format("%s_0.ini", marketId);
        String historyFileName = String.format("%s_1.ini", marketId);
        String baseFileName = String.format("%s_0_base.ini", marketId);
        AmLog.d(LOG_TAG, "latestFileName = " + latestFileName + ", historyFileName = " + historyFileName + ", baseFileName = " + baseFileName);
        String[] fileNames = new String[]{latestFileName, historyFileName, baseFileName};
        File file = null;
        StringBuffer resultSb = new StringBuffer();

        for (int j = 0; j < fileNames.length; ++j) {
            file = FileUtil.getFile(context, fileNames[j]);
            // A file that cannot be opened throws inside the try, is logged, and counts as empty.
            if (file != null) {
                empty = true;
                try {
                    fileIO = new InputStreamReader(new FileInputStream(file));
                    reader = new BufferedReader(fileIO);

                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("[") || line.startsWith("ConfigVer")) {
                            if (empty) {
                                empty = false;
                            }

                            resultSb.append(this.escapeIniLine(line));
                            resultSb.append(this.escapeIniLine("\r\n"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileIO != null) {
                            fileIO.close();
                        }

                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // An empty history or base part adds "^a^r^n" (escaped ";\r\n"), while an empty
                // latest part adds nothing. A non-empty latest or history part is closed with
                // "^a", and a non-empty base part gets nothing. With all three non-empty the
                // result is latest rows, "^a", history rows, "^a", base rows.
                if (empty) {
                    AmLog.d(LOG_TAG, fileNames[j] + " is empty");
                    if (!fileNames[j].equals(latestFileName)) {
                        resultSb.append(this.escapeIniLine(";\r\n"));
                    }
                } else if (!fileNames[j].equals(baseFileName)) {
                    resultSb.append(this.escapeIniLine(";"));
                }
            }
        }

        return resultSb.toString();
    }

    /**
     * Layout: a 4-byte little-endian status int, a zero-terminated GBK head, then content items.
     * The head's upnametype row sets the three full-update flags. The content strings go to the
     * list in buffer order, which saveLatest reads as base, latest, history.
     */
    public final StockNameData parseStockNameData(BinaryData binaryStockNameData) throws IOException {
        StockNameData result = new StockNameData();
        List<String> contentList = new ArrayList();
        byte[] stockNameBufferWithStatus = binaryStockNameData.getBuffer();
        ByteArrayInputStream bais = new ByteArrayInputStream(stockNameBufferWithStatus, 0, stockNameBufferWithStatus.length - 0);
        LittleEndianInputStream input = new LittleEndianInputStream(bais);
        boolean foundHeadData = false;
        // the leading status int is skipped
        input.readInt();
        // i tracks the buffer position by hand; the first stream is only used for the status int.
        int i = 4;

        while (i < stockNameBufferWithStatus.length) {
            if (!foundHeadData) {
                // the head data is a zero-terminated string right after the status int
                while (i < stockNameBufferWithStatus.length && stockNameBufferWithStatus[i] != 0) {
                    ++i;
                }

                // Example: a zero at index 10 gives a 6-byte head (indexes 4 to 9), and content
                // starts at 11. With no zero byte the head runs to the end and the ++i below moves
                // i past it, so no content is read.
                int headDataLength = i - 4;
                byte[] headDataByte = new byte[headDataLength];
                System.arraycopy(stockNameBufferWithStatus, 4, headDataByte, 0, headDataLength);
                ++i;
                String headData = new String(headDataByte, Charset.forName("GBK"));
                result.setHeadData(headData);
                AmLog.d(TAG, "head = " + headData);
                if (!TextUtils.isEmpty(headData)) {
                    String[] headDatas = headData.split("\n");
                    int headDataCount = headDatas.length;

                    for (int headIndex = 0; headIndex < headDataCount; ++headIndex) {
                        String headDatasItem = headDatas[headIndex];
                        // Only the first row mentioning upnametype is used, because of the break
                        // below, even if that row is malformed. Example:
                        // "upnametype=basefull;real" sets the base flag true, the real flag false,
                        // and does not set the history flag.
                        if (headDatasItem.contains("upnametype")) {
                            String[] items = headDatasItem.split("=");
                            if (items.length == 2 && !TextUtils.isEmpty(items[1])) {
                                String[] updateTypeItems = items[1].split(";");
                                String[] updateTypeArray = updateTypeItems;
                                int updateTypeCount = updateTypeItems.length;

                                for (int typeIndex = 0; typeIndex < updateTypeCount; ++typeIndex) {
                                    String updateTypeItem = updateTypeArray[typeIndex];
                                    if (updateTypeItem.contains("base")) {
                                        result.setBaseFullUpdate(updateTypeItem.contains("full"));
                                    } else if (updateTypeItem.contains("real")) {
                                        result.setRealFullUpdate(updateTypeItem.contains("full"));
                                    } else if (updateTypeItem.contains("history")) {
                                        result.setHistoryFullUpdate(updateTypeItem.contains("full"));
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // An empty head marks all three parts as incremental, so saveSection merges
                    // them.
                    result.setBaseFullUpdate(false);
                    result.setRealFullUpdate(false);
                    result.setHistoryFullUpdate(false);
                }

                foundHeadData = true;
                continue;
            }

            // each content item is a length int followed by that many GBK bytes
            ByteArrayInputStream stockNameContentByteInputStream = new ByteArrayInputStream(stockNameBufferWithStatus, i, stockNameBufferWithStatus.length - i);
            int nameLength = (new LittleEndianInputStream(stockNameContentByteInputStream)).readInt();
            i += 4;
            // The check keeps the copy inside the buffer; a bad length fails the whole parse.
            // Example: at i = 20 the bytes 03 00 00 00 'a' 'b' 'c' give length 3. i moves to 24,
            // "abc" is added, and i ends at 27.
            if (nameLength < 0 || nameLength > stockNameBufferWithStatus.length - i) {
                throw new IOException("invalid content length: " + nameLength);
            }
            if (nameLength == 0) {
                // An empty item is kept so the positions still line up; saveSection later skips
                // it.
                contentList.add("");
            } else {
                byte[] contentByte = new byte[nameLength];
                System.arraycopy(stockNameBufferWithStatus, i, contentByte, 0, nameLength);
                contentList.add(new String(contentByte, Charset.forName("GBK")));
                i += nameLength;
            }
        }

        result.setContentList(contentList);
        return result;
    }

    public String getStockName(Context context, Stock stock) {
        if (stock == null) {
            return "";
        } else {
            // The language flag picks the English (type 2) name or the type 1 name; "  - -  " is
            // the placeholder for a missing name.
            boolean isEn = LanguageManager.getInstance().isEnglish();
            String stockName = this.getNameByType(context, stock.getStockMarket(), stock.getStockCode(), isEn);
            return TextUtils.isEmpty(stockName) ? "  - -  " : stockName;
        }
    }

    public void saveLatest(Context context, String marketId, StockNameData stockNameData) {
        if (TextUtils.isEmpty(marketId)) {
            AmLog.e(LOG_TAG, "stop save latest file, empty marketId");
        } else if (stockNameData == null) {
            AmLog.e(LOG_TAG, "stop save latest file, stockNameData = null");
        } else {
            List dataList = stockNameData.getContentList();
            if (dataList == null) {
                AmLog.d(LOG_TAG, "contentList = null");
            } else {
                // Item 0 is saved as base (type 3), item 1 as latest (type 1, real flag) and item
                // 2 as history (type 2). Any other count is logged and nothing is saved.
                if (dataList.size() == REQUIRED_FILE_TYPES.size()) {
                    String baseDataStr;
                    String latestDataStr;
                    String historyDataStr;
                    baseDataStr = (String) dataList.get(0);
                    latestDataStr = (String) dataList.get(1);
                    historyDataStr = (String) dataList.get(2);
                    this.saveSection(context, 3, marketId, baseDataStr, stockNameData.isBaseFullUpdate());
                    this.saveSection(context, 1, marketId, latestDataStr, stockNameData.isRealFullUpdate());
                    this.saveSection(context, 2, marketId, historyDataStr, stockNameData.isHistoryFullUpdate());
                } else {
                    AmLog.d(LOG_TAG, "contentList.size = " + dataList.size());
                }

            }
        }
    }

    /**
     * Empty content leaves the file and cache untouched, even on a full update. A full update
     * writes the text as the whole file; for type 1 it also drops the cache entry so the next
     * lookup rereads the new file.
     */
    public final void saveSection(Context context, int type, String marketId, String iniContent, boolean isFullUpdate) {
        if (TextUtils.isEmpty(iniContent)) {
            return;
        }
        if (isFullUpdate) {
            this.saveFile(context, marketId, iniContent, type);
            if (type == 1) {
                this.sectionCache.remove(marketId);
            }
        } else {
            // For type 1 the merge edits the cached map itself; other types are read from their
            // own file.
            Map<String, Map<String, String>> sections = this.loadSectionsOfType(context, marketId, type);
            Map<String, Map<String, String>> newSections = this.parseIni(iniContent);

            Map<String, String> nSection;
            Map<String, String> oSection;
            Iterator<String> sectionIt;
            String sectionName;
            Iterator<String> itemIt;
            String itemName;
            String value;
            if (sections != null && sections.size() != 0) {
                // merge the incremental sections into the existing ones; empty values remove an item
                sectionIt = newSections.keySet().iterator();

                while (sectionIt.hasNext()) {
                    sectionName = sectionIt.next();
                    oSection = sections.get(sectionName);
                    nSection = newSections.get(sectionName);
                    if (nSection == null) {
                        continue;
                    }

                    if (oSection == null) {
                        sections.put(sectionName, nSection);
                    } else {
                        itemIt = nSection.keySet().iterator();

                        while (itemIt.hasNext()) {
                            itemName = itemIt.next();
                            value = nSection.get(itemName);

                            // parseIni keeps "a=" with an empty value, which is how a removal
                            // arrives. For example, an incremental "[s]" with "x=1" and "y=" sets
                            // x to 1 and removes y from the stored "[s]".
                            if (value != null && !value.equals("")) {
                                oSection.put(itemName, value);
                            } else {
                                oSection.remove(itemName);
                            }
                        }

                        sections.put(sectionName, oSection);
                    }
                }
            } else {
                // With nothing stored yet, the incremental text is taken as it is, empty values
                // included, and written out as "key=" rows; loadIni drops those rows when the file
                // is read again.
                sections = newSections;
            }

            if (type == 1) {
                // Putting the map back covers the case where it came from newSections rather than
                // from the cached map.
                this.sectionCache.put(marketId, sections);
            }

            this.saveSections(context, marketId, sections, type);
        }
    }

    /**
     * Type 1 comes from getSections (the cached map), type 3 from the base file, any other type
     * from the history file.
     */
    private Map<String, Map<String, String>> loadSectionsOfType(Context context, String marketId, int type) {
        if (type == 1) {
            return this.getSections(context, marketId);
        }
        return this.loadIni(context, String.format(type == 3 ? "%s_0_base.ini" : "%s_1.ini", marketId));
    }

    /**
     * Each header row is followed by its key=value rows, joined by "\n" with the final "\n"
     * dropped. Order follows HashMap iteration, not the source file. Example: {"[s]": {"a": "1"}}
     * gives "[s]\na=1".
     */
    public final void saveSections(Context context, String marketId, Map<String, Map<String, String>> sections, int type) {
        Iterator<String> sectionIt = sections.keySet().iterator();
        StringBuffer contentOfSection = new StringBuffer();

        while (sectionIt.hasNext()) {
            String sectionName = sectionIt.next();
            contentOfSection.append(sectionName);
            contentOfSection.append("\n");
            Map<String, String> oSection = sections.get(sectionName);
            if (oSection != null) {
                Iterator<String> itemIt = oSection.keySet().iterator();

                while (itemIt.hasNext()) {
                    String itemName = itemIt.next();
                    String value = oSection.get(itemName);
                    contentOfSection.append(itemName);
                    contentOfSection.append("=");
                    contentOfSection.append(value);
                    contentOfSection.append("\n");
                }
            }
        }

        String content = contentOfSection.toString();
        if (content.endsWith("\n")) {
            content = content.substring(0, content.lastIndexOf("\n"));
        }

        this.saveFile(context, marketId, content, type);
    }

    public String getNameByType(Context context, String marketId, String stockCode, boolean isEn) {
        String stockName = "  - -  ";
        if (isEn) {
            stockName = getInstance().getHistoryName(context, marketId, stockCode);
            if (TextUtils.isEmpty(stockName)) {
                stockName = "  - -  ";
            }
        } else {
            stockName = getInstance().getLatestName(context, marketId, stockCode);
            if (TextUtils.isEmpty(stockName)) {
                stockName = "  - -  ";
            }
        }

        return stockName;
    }

    /**
     * Searches the parent market's latest-names file for the section "[name_<parent>_<short>]",
     * with parent and short taken from StockColumnConfig's marketCodeFallback and
     * shortToMarketCode maps; both must be non-empty. For types in EMPTY_ALLOWED_TYPES an empty or
     * null stockCode is still looked up.
     */
    public String findName(Context context, String marketId, String stockCode, int type) {
        if (!TextUtils.isEmpty(marketId) && (!TextUtils.isEmpty(stockCode) || this.EMPTY_ALLOWED_TYPES.contains(type))) {
            String shortMarketCode = StockColumnConfig.shortToMarketCode.get(marketId);
            String parentMarketId = StockColumnConfig.marketCodeFallback.get(marketId);
            if (!TextUtils.isEmpty(shortMarketCode) && !TextUtils.isEmpty(parentMarketId)) {
                Map<String, Map<String, String>> sections = this.getSections(context, parentMarketId);
                if (sections == null) {
                    return "";
                } else {
                    String targetSection = String.format("[name_%s_%s]", parentMarketId, shortMarketCode);
                    Map<String, String> names = sections.get(targetSection);
                    if (names == null) {
                        return "";
                    } else {
                        String marketStockNames = names.get(stockCode);
                        if (TextUtils.isEmpty(marketStockNames)) {
                            return "";
                        } else {
                            // Example row "NameA|NameB@e": type 1 returns "NameA" and type 2
                            // returns "NameB". An entry with more than one "@" is skipped, and any
                            // type other than 1 or 2 returns "".
                            String[] nameArr = marketStockNames.split("\\|");
                            if (type == 2) {
                                // the English name is the entry tagged with "@e"
                                String[] nameItems = nameArr;
                                int nameCount = nameArr.length;

                                for (int index = 0; index < nameCount; ++index) {
                                    String arrItem = nameItems[index];
                                    if (arrItem.contains("@e") && arrItem.split("@").length == 2) {
                                        return arrItem.split("@")[0];
                                    }
                                }
                            } else if (type == 1 && nameArr.length > 0) {
                                return nameArr[0];
                            }

                            return "";
                        }
                    }
                }
            } else {
                AmLog.e(TAG, "unknown market : " + marketId + ", parentMarketId = " + parentMarketId);
                return "";
            }
        } else {
            return "";
        }
    }
}
