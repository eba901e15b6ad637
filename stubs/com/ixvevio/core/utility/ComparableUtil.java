// Stand-in for the charting library's ComparableUtil (values of any axis type as doubles).
package com.ixvevio.core.utility;

import java.util.Date;

public final class ComparableUtil {
    private ComparableUtil() {}

    public static double toDouble(Comparable value) {
        if (value == null) return Double.NaN;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return ((Date) value).getTime();
        throw new UnsupportedOperationException("Cannot convert " + value.getClass().getName() + " to double");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable> T fromDouble(double value, Class<T> type) {
        if (type == Double.class) return (T) Double.valueOf(value);
        if (type == Float.class) return (T) Float.valueOf((float) value);
        if (type == Long.class) return (T) Long.valueOf((long) value);
        if (type == Integer.class) return (T) Integer.valueOf((int) value);
        if (type == Short.class) return (T) Short.valueOf((short) value);
        if (type == Byte.class) return (T) Byte.valueOf((byte) value);
        if (type == Date.class) return (T) new Date((long) value);
        throw new UnsupportedOperationException("Cannot convert double to " + type.getName());
    }
}
