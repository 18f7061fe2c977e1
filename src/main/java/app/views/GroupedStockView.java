/*
 * View contract for stocks grouped under string keys in a LinkedHashMap, which keeps insertion
 * order; one method shows the groups, the other shows an update.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

import java.util.LinkedHashMap;
import java.util.List;

public interface GroupedStockView extends BaseView {
    void showGroupUpdate(LinkedHashMap<String, List<Stock>> stocks);  //分组更新
    void showGroups(LinkedHashMap<String, List<Stock>> stocks);         //分组
}
