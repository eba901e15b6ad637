// Stand-in for the charting library's Guard (argument checks).
package com.ixvevio.core.utility;

public final class Guard {
    private Guard() {}

    public static void notNull(Object value, String name) {
        if (value == null) throw new IllegalArgumentException(name);
    }

    public static void isTrue(boolean value, String message) {
        if (!value) throw new IllegalArgumentException(message);
    }

    @SuppressWarnings("unchecked")
    public static <T> T as(Object value, Class<T> type) {
        return type.isInstance(value) ? (T) value : null;
    }

    @SuppressWarnings("unchecked")
    public static <T, TOut extends T> TOut instanceOf(T value, Class<? extends T> type, String messageFormat) {
        if (value != null && !type.isInstance(value))
            throw new IllegalArgumentException(String.format(messageFormat, type.getSimpleName()));
        return (TOut) value;
    }

    public static <T, TOut extends T> TOut instanceOf(T value, Class<? extends T> type) {
        return instanceOf(value, type, "Expected an instance of the %s type.");
    }

    public static <T, TOut extends T> TOut instanceOfAndNotNull(T value, Class<? extends T> type) {
        notNull(value, "value");
        return instanceOf(value, type, "Expected an instance of the %s type.");
    }
}
