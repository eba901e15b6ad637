// Stand-in for the charting library's NativeLibraryHelper: no native library is loaded here.
package com.ixvevio.core.utility;

public final class NativeLibraryHelper {
    private NativeLibraryHelper() {}

    public static void tryLoadCharting3DLibrary() {
    }
}
