/*
 * Extends the grouped stock contract with top movers, a list of labels and a title string.
 */
package app.views;

import com.evtanix.usstock.entity.Label;
import com.evtanix.usstock.entity.TopMover;

import java.util.List;

public interface MarketOverviewView extends GroupedStockView {
    void showTopMovers(List<TopMover> movers);
    void showLabels(List<Label> labels);
    void showTitle(String title);
}
