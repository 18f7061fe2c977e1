/*
 * Contract exposing the type ids of data column headers, as int arrays and as strings, both for
 * the shown set and for all types.
 */
package com.evtanix.usstock.mvp.model.imodel;

import app.mvp.base.Callbacks;

public interface IDataTypeModel extends Callbacks {
    String getDataTypeArrayStr();

    /**
     * 获取全部需要展示的表头的类型
     *
     * @return 表头的类型Id
     */
    int[] getHeaderIds();

    /**
     * 获取可以修改的表头的类型
     *
     * @return 表头的类型Id
     */
    String getAlterableHeaderIdsStr();

    String getAllDataTypeArrayStr();

    int[] getAllHeaderIds();
}
