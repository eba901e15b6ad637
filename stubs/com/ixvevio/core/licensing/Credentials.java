// Stand-in for the charting library's Credentials, the licence server: it refuses every key, so
// no licence is ever valid and no feature is granted.
package com.ixvevio.core.licensing;

import android.content.Context;

public abstract class Credentials {
    public static final String FEATURE_2D = "2D";
    public static final String FEATURE_3D = "3D";

    private static volatile boolean runtimeKeySet;

    public static void setRuntimeLicenseKey(String licenseKey) {
        // The key is refused; from now on the licence reads as invalid instead of missing.
        runtimeKeySet = licenseKey != null;
    }

    public static boolean isLicenseValid() {
        return false;
    }

    public static boolean hasFeature(String featureName) {
        return false;
    }

    public static LicenseType getLicenseType() {
        return runtimeKeySet ? LicenseType.LicenseTypeInvalidLicense : LicenseType.LicenseTypeNoLicense;
    }

    public static int getLicenseDaysRemaining() {
        return 0;
    }

    protected void onValidateIxveVioSurface(Context context) {
    }
}
