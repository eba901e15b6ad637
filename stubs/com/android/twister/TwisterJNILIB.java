// Stand-in for the native 3D renderer bridge (TwisterJNILIB): no native library is loaded.
package com.android.twister;

import android.app.Application;

public final class TwisterJNILIB {
    public static Application s_Application;

    private TwisterJNILIB() {}

    public static void init(int width, int height, String callbacksClassName) {
    }

    public static void shutdown() {
    }
}
