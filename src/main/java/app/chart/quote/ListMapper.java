/*
 * Builds a new list by applying the mapper to each element with its index, in source order. A null
 * list or a null mapper yields null, not an empty list.
 */
package app.chart.quote;

import java.util.ArrayList;
import java.util.List;

public class ListMapper {
    public static <T, V> List<V> map(List<T> src, Mapper<T, V> mapper) {
        if (src == null || mapper == null) {
            return null;
        }

        int length = src.size();
        List<V> dest = new ArrayList<>(length);
        for (int i = 0; i < length; ++i) {
            dest.add(mapper.apply(src.get(i), i));
        }
        return dest;
    }

    public interface Mapper<T, V> {
        V apply(T value, int index);
    }
}
