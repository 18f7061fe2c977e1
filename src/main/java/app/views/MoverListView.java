/*
 * View contract with separate methods that show the gaining and the losing stock lists.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Stock;

import java.util.List;

public interface MoverListView extends BaseView {
        void showGainers(List<Stock> stockGroups);
        void showLosers(List<Stock> stockGroups);
}
