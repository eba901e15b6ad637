// Stand-in for the native core library bridge (JNI) of the charting library: no native code runs here.
// Handles are 0, queries answer false, 0 or an empty string, and nothing is ever licensed.
package com.ixvevio.core.cpp;

final class IxveVioCoreNativeJNI {
    private IxveVioCoreNativeJNI() {}

    static int NativeCredentials_applyLicenseResponse(String responseString) { return 0; }
    static boolean NativeCredentials_checkDomain(String applicationId) { return false; }
    static boolean NativeCredentials_checkLicenseByUrl() { return false; }
    static boolean NativeCredentials_checkLicenseValid() { return false; }
    static boolean NativeCredentials_checkMachineIdValid() { return false; }
    static String NativeCredentials_dump() { return ""; }
    static boolean NativeCredentials_getAllowDebugging() { return false; }
    static String NativeCredentials_getBuildStamp() { return ""; }
    static int NativeCredentials_getDeveloperCount() { return 0; }
    static String NativeCredentials_getEncrypted(String applicationIds) { return ""; }
    static String NativeCredentials_getEncryptedOrderId() { return ""; }
    static String NativeCredentials_getExpiryDate() { return ""; }
    static String NativeCredentials_getLicenseChallenge() { return ""; }
    static int NativeCredentials_getLicenseDaysRemaining() { return 0; }
    static String NativeCredentials_getLicenseErrors() { return ""; }
    static String NativeCredentials_getLicenseFeatureName2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureName3d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameAndroid2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameAndroid3d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameEnterprise() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameIos2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameIos3d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameJS2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameJS3d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameMac2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameMac3d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameWpf2d() { return ""; }
    static String NativeCredentials_getLicenseFeatureNameWpf3d() { return ""; }
    static int NativeCredentials_getLicenseType() { return 0; }
    static String NativeCredentials_getOrderId() { return ""; }
    static String NativeCredentials_getProductCode() { return ""; }
    static String NativeCredentials_getRuntimeKeyStatus() { return ""; }
    static int NativeCredentials_hasFeature(String featureName) { return 0; }
    static String NativeCredentials_hash256Encode64(String data) { return ""; }
    static boolean NativeCredentials_mergeRuntimeLicenseKey(String desiredPermissions) { return false; }
    static boolean NativeCredentials_mergeRuntimeLicenseKeyW(String desiredPermissions) { return false; }
    static boolean NativeCredentials_requiresValidation() { return false; }
    static void NativeCredentials_resetRuntimeLicense() { }
    static boolean NativeCredentials_setAssemblyName(String applicationId) { return false; }
    static boolean NativeCredentials_setDesigntimeLicenseKey(String key) { return false; }
    static boolean NativeCredentials_setDesigntimeLicenseKeyW(String key) { return false; }
    static boolean NativeCredentials_setRuntimeLicenseKey(String key, long errors) { return false; }
    static long NativeCredentials_setRuntimeLicenseKeyReturnErrors(String key) { return 0; }
    static boolean NativeCredentials_setRuntimeLicenseKeyW(String key) { return false; }
    static String NativeCredentials_validateChallenge(String challenge) { return ""; }
    static long new_NativeCredentials() { return 0; }
    /**
     * The handle is ignored and nothing is released here, whereas the SWIG-generated bridge frees
     * the native object that the handle names.
     */
    static void delete_NativeCredentials(long handle) { }
    static int IntVector_doSize(long ptr, IntVector self) { return 0; }
    static int IntVector_doGet(long ptr, IntVector self, int index) { return 0; }
    static int IntVector_doRemove(long ptr, IntVector self, int index) { return 0; }
    static long IntVector_capacity(long ptr, IntVector self) { return 0; }
    static void IntVector_clear(long ptr, IntVector self) { }
    static boolean IntVector_isEmpty(long ptr, IntVector self) { return false; }
    static void IntVector_reserve(long ptr, IntVector self, long n) { }
    /**
     * The value x is ignored, so the vector never grows, whereas a SWIG vector bridge appends x to
     * the native vector.
     */
    static void IntVector_doAdd__SWIG_0(long ptr, IntVector self, int x) { }
    static void IntVector_doRemoveRange(long ptr, IntVector self, int fromIndex, int toIndex) { }
    /**
     * Nothing is stored and 0 comes back, whereas a SWIG vector bridge writes e at index and
     * returns the element it replaced.
     */
    static int IntVector_doSet(long ptr, IntVector self, int index, int e) { return 0; }
    static void IntVector_doAdd__SWIG_1(long ptr, IntVector self, int pos, int x) { }
    /**
     * Nothing is freed here, unlike the SWIG bridge, which deletes the native vector at ptr.
     */
    static void delete_IntVector(long ptr) { }
    static long new_IntVector__SWIG_0() { return 0; }
    static long new_IntVector__SWIG_1(long otherPtr, IntVector other) { return 0; }
    static long new_IntVector__SWIG_2(int count, int value) { return 0; }
    static void delete_LicensingMethodResultOutStringRetBool(long ptr) { }
    static String LicensingMethodResultOutStringRetBool_OutString_get(long ptr, LicensingMethodResultOutStringRetBool self) { return ""; }
    static boolean LicensingMethodResultOutStringRetBool_ReturnValue_get(long ptr, LicensingMethodResultOutStringRetBool self) { return false; }
    /**
     * Both setters drop their value, so the getters above keep answering the empty string and
     * false.
     */
    static void LicensingMethodResultOutStringRetBool_OutString_set(long ptr, LicensingMethodResultOutStringRetBool self, String value) { }
    static void LicensingMethodResultOutStringRetBool_ReturnValue_set(long ptr, LicensingMethodResultOutStringRetBool self, boolean value) { }
    static long new_LicensingMethodResultOutStringRetBool() { return 0; }
}
