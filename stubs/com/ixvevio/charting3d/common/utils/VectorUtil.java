// Stand-in for the charting library's VectorUtil (values copied into native vectors).
package com.ixvevio.charting3d.common.utils;

import com.ixvevio.charting3d.interop.Vectorf;
import com.ixvevio.charting3d.interop.Vectorwstr;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

public final class VectorUtil {
    private VectorUtil() {}

    public static void copy(FloatValues source, Vectorf destination) {
        destination.clear();
        for (int i = 0; i < source.size(); i++) destination.add(source.get(i));
    }

    public static void copyTickLabels(List<CharSequence> labels, Vectorwstr destination, Vectorwstr expDestination) {
        destination.clear();
        expDestination.clear();
        for (CharSequence label : labels) {
            destination.add(label.toString());
            expDestination.add("");
        }
    }
}
