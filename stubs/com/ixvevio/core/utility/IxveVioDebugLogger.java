// Stand-in for the charting library's IxveVioDebugLogger.
package com.ixvevio.core.utility;

import android.util.Log;

public final class IxveVioDebugLogger {
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();

    public static IxveVioDebugLogger instance() {
        return INSTANCE;
    }

    public void writeLine(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void logWarning(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public void logError(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public void handleException(Throwable e) {
        Log.e("IxveVio", "Exception", e);
    }
}
