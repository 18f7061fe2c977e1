/*
 * Orders stocks by the Double found at valueIndex in each stock's value list;
 * AbstractTimerPresenter.sortStocks uses it to sort.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.Stock;

import java.util.Comparator;

/**
 * 根据特定属性排序股票列表的比较器。
 */
public class StockValueComparator implements Comparator<Stock> {

    public final AbstractTimerPresenter presenter;

    public final int valueIndex;
    public final int sortOrder;

    public StockValueComparator(AbstractTimerPresenter presenter, int valueIndex, int sortOrder) {
        this.presenter = presenter;
        this.valueIndex = valueIndex;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Stock lhs, Stock rhs) {
        // A null stock, value list or element counts as 0.0. A non-null element must be a Double,
        // or the cast throws ClassCastException.
        Double lhsValue = Double.valueOf(0);
        if (lhs != null) {
            if (lhs.getValue() != null) {
                if (lhs.getValue().get(valueIndex) != null) {
                    lhsValue = (Double) lhs.getValue().get(valueIndex);
                }
            }
        }
        Double rhsValue = Double.valueOf(0);
        if (rhs != null) {
            if (rhs.getValue() != null) {
                if (rhs.getValue().get(valueIndex) != null) {
                    rhsValue = (Double) rhs.getValue().get(valueIndex);
                }
            }
        }

        // A sortOrder of 2 sorts descending, and any other value sorts ascending. Example:
        // comparing 3.0 with 1.5 under order 2 gives 1.5.compareTo(3.0), which is negative, so 3.0
        // comes first.
        if (sortOrder == 2) {
            return rhsValue.compareTo(lhsValue);
        } else {
            return lhsValue.compareTo(rhsValue);
        }
    }
}
