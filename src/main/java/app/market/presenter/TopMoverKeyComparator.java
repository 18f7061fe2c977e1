/*
 * Orders TopMover map entries by their Integer key, ascending: keys 3, 1, 2 sort as 1, 2, 3. A
 * null key throws NullPointerException from compareTo.
 */
package app.market.presenter;

import com.evtanix.usstock.entity.TopMover;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator<Map.Entry<Integer, TopMover>> -> Map.Entry<Integer, TopMover> key
 */

public class TopMoverKeyComparator implements Comparator<Map.Entry<Integer, TopMover>> {
    public final MarketsPresenter outer;

    public TopMoverKeyComparator(MarketsPresenter outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Map.Entry<Integer, TopMover> o1, Map.Entry<Integer, TopMover> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
