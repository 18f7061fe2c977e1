/*
 * Groups a selection flag, a Stock and an int index, each written through its own setter.
 */
package app.state;

import com.evtanix.usstock.entity.Stock;

/**
 * Fields start as false, null and 0 until their setters run.
 */
public class StockSelection {
    public boolean selected;
    public Stock stock;
    public int index;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
