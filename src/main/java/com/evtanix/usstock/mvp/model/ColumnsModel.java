/*
 * Reads and writes the quote list's column order and visibility in the HEADER preferences.
 * readColumns parses the saved text back into Header objects, falling back to every configured
 * column shown. saveColumnModification writes the editor's list in its current order.
 * DataTypeModel and loadColumnList both read through readColumns, so a save changes what they
 * return next.
 */
package com.evtanix.usstock.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.usstock.entity.DraggableData;
import com.evtanix.usstock.entity.Header;
import com.evtanix.usstock.mvp.model.imodel.IColumnsModel;
import com.evtanix.usstock.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.stock.config.StockColumnConfig;

/**
 * Keeps the quote list's columns, in the user's order and with their shown flags, in the HEADER
 * preferences as "id:1,id:0,..." (1 = shown). Without a saved list every column is shown.
 */
public class ColumnsModel implements IColumnsModel {
    public static final String KEY_COLUMNS = "columns";

    public static List<Header> readColumns() {
        List<Header> headers = new ArrayList<>();
        String saved = SpUtil.getPrefs(SpUtil.SpType.HEADER).getString(KEY_COLUMNS);
        if (TextUtils.isEmpty(saved)) {
            // The default order is the iteration order of fullHeaderNames.
            for (Map.Entry<Integer, String> entry : StockColumnConfig.fullHeaderNames.entrySet()) {
                headers.add(new Header(entry.getKey(), entry.getValue(), true));
            }
            return headers;
        }
        // Each entry is "id:flag", so "12:1,7:0" gives column 12 shown, then column 7 hidden. A
        // malformed entry throws, and an id missing from fullHeaderNames gets a null name.
        for (String column : saved.split(",")) {
            String[] pair = column.split(":");
            int id = Integer.parseInt(pair[0]);
            headers.add(new Header(id, StockColumnConfig.fullHeaderNames.get(id), "1".equals(pair[1])));
        }
        return headers;
    }

    @Override
    public void loadColumnList(Context context, OnLoadColumnListListener listener) {
        listener.onSuccess(readColumns());
    }

    @Override
    public void saveColumnModification(Context context, List<DraggableData> originalColumns, OnSaveColumnModificationListener listener) {
        StringBuilder builder = new StringBuilder();
        for (DraggableData data : originalColumns) {
            if (data instanceof Header) {
                Header header = (Header) data;
                // The comma goes only between entries, so the text never starts or ends with one
                // and splits back cleanly. Items that are not Header are skipped.
                builder.append(builder.length() == 0 ? "" : ",").append(header.getId()).append(header.isSelected() ? ":1" : ":0");
            }
        }
        // An empty list saves an empty string, which readColumns reads as no saved list, so every
        // column comes back shown.
        SpUtil.getPrefs(SpUtil.SpType.HEADER).putString(KEY_COLUMNS, builder.toString());
        listener.onSuccess();
    }
}
