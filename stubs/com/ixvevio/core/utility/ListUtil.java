// Stand-in for the charting library's ListUtil.
package com.ixvevio.core.utility;

import com.ixvevio.core.common.Predicate;

import java.util.List;

public final class ListUtil {
    private ListUtil() {}

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> T single(List<T> list, Predicate<T> predicate) {
        T found = null;
        for (T item : list) {
            if (predicate.select(item)) {
                if (found != null) throw new IllegalStateException("More than one item matches");
                found = item;
            }
        }
        if (found == null) throw new IllegalStateException("No item matches");
        return found;
    }
}
