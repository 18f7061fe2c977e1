package com.evtanix.usstock.mvp.model;

import com.evtanix.usstock.entity.Header;
import com.evtanix.usstock.mvp.model.imodel.IDataTypeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.stock.config.StockColumnConfig;

/**
 * Column ids of the quote lists and the socket "datatype" strings asking for them; the strings
 * also carry the name and code fields (55, 5) every list reply needs.
 */
public class DataTypeModel implements IDataTypeModel {

    public static String join(int[] ids) {
        StringBuilder builder = new StringBuilder();
        for (int id : ids) {
            builder.append(id).append(",");
        }
        return builder.toString();
    }

    public static int[] toArray(Collection<Integer> ids) {
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }

    public static String withNameFields(int[] ids) {
        return join(ids) + join(StockColumnConfig.stringKeysPrimary).replaceAll(",$", "");
    }

    @Override
    public String getDataTypeArrayStr() {
        return withNameFields(getHeaderIds());
    }

    /**
     * The columns the user keeps shown, in the user's order.
     */
    @Override
    public int[] getHeaderIds() {
        List<Integer> ids = new ArrayList<>();
        for (Header header : ColumnsModel.readColumns()) {
            if (header.isSelected()) {
                ids.add(header.getId());
            }
        }
        return toArray(ids);
    }

    @Override
    public String getAlterableHeaderIdsStr() {
        return join(toArray(StockColumnConfig.tailColumnHeaders.keySet())).replaceAll(",$", "");
    }

    @Override
    public String getAllDataTypeArrayStr() {
        return withNameFields(getAllHeaderIds());
    }

    @Override
    public int[] getAllHeaderIds() {
        return toArray(StockColumnConfig.fullHeaderNames.keySet());
    }
}
