/*
 * Exposes a native credentials and licensing component to Java through JNI. Every static method
 * forwards its arguments to the matching NativeCredentials_ entry point on IxveVioCoreNativeJNI
 * and returns that result, so none of them reads or writes Java-side state. The only instance
 * state is a native handle plus an ownership flag. The constructors set them, and delete releases
 * them; both finalize and callers may run delete. getCPtr lets other classes in the package pass
 * an instance's handle into native calls.
 */
package com.ixvevio.core.cpp;

public class NativeCredentials {
  /**
   * Address of the native object. It is 0 once delete has run, so 0 means there is no object.
   */
  private transient long nativeHandle;
  /**
   * True when this wrapper must free the native object. delete clears it before the native free so
   * this wrapper frees the object at most once.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing handle. With memoryOwn false, delete only forgets the handle and leaves the
   * native object in place.
   */
  protected NativeCredentials(long nativeHandle, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    this.nativeHandle = nativeHandle;
  }

  /**
   * Like the other static methods, this needs no instance and passes no handle. The value comes
   * straight back from the JNI call with no checking or conversion in Java.
   */
  public static int applyLicenseResponse(String responseString) { return IxveVioCoreNativeJNI.NativeCredentials_applyLicenseResponse(responseString); }

  public static boolean checkDomain(String applicationId) { return IxveVioCoreNativeJNI.NativeCredentials_checkDomain(applicationId); }

  public static boolean checkLicenseByUrl() { return IxveVioCoreNativeJNI.NativeCredentials_checkLicenseByUrl(); }

  public static boolean checkLicenseValid() { return IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid(); }

  public static boolean checkMachineIdValid() { return IxveVioCoreNativeJNI.NativeCredentials_checkMachineIdValid(); }

  public static String dump() { return IxveVioCoreNativeJNI.NativeCredentials_dump(); }

  public static boolean getAllowDebugging() { return IxveVioCoreNativeJNI.NativeCredentials_getAllowDebugging(); }

  public static String getBuildStamp() { return IxveVioCoreNativeJNI.NativeCredentials_getBuildStamp(); }

  /**
   * Gives package code and subclasses the raw handle to pass into JNI. A null wrapper maps to 0,
   * the same value a released instance holds.
   */
  protected static long getCPtr(NativeCredentials obj) { return (obj == null) ? 0 : obj.nativeHandle; }

  public static int getDeveloperCount() { return IxveVioCoreNativeJNI.NativeCredentials_getDeveloperCount(); }

  public static String getEncrypted(String applicationIds) { return IxveVioCoreNativeJNI.NativeCredentials_getEncrypted(applicationIds); }

  public static String getEncryptedOrderId() { return IxveVioCoreNativeJNI.NativeCredentials_getEncryptedOrderId(); }

  public static String getExpiryDate() { return IxveVioCoreNativeJNI.NativeCredentials_getExpiryDate(); }

  public static String getLicenseChallenge() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseChallenge(); }

  public static int getLicenseDaysRemaining() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseDaysRemaining(); }

  public static String getLicenseErrors() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseErrors(); }

  public static String getLicenseFeatureName2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureName2d(); }

  public static String getLicenseFeatureName3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureName3d(); }

  public static String getLicenseFeatureNameAndroid2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid2d(); }

  public static String getLicenseFeatureNameAndroid3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid3d(); }

  public static String getLicenseFeatureNameEnterprise() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameEnterprise(); }

  public static String getLicenseFeatureNameIos2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameIos2d(); }

  public static String getLicenseFeatureNameIos3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameIos3d(); }

  public static String getLicenseFeatureNameJS2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameJS2d(); }

  public static String getLicenseFeatureNameJS3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameJS3d(); }

  public static String getLicenseFeatureNameMac2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameMac2d(); }

  public static String getLicenseFeatureNameMac3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameMac3d(); }

  public static String getLicenseFeatureNameWpf2d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameWpf2d(); }

  public static String getLicenseFeatureNameWpf3d() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameWpf3d(); }

  public static int getLicenseType() { return IxveVioCoreNativeJNI.NativeCredentials_getLicenseType(); }

  public static String getOrderId() { return IxveVioCoreNativeJNI.NativeCredentials_getOrderId(); }

  public static String getProductCode() { return IxveVioCoreNativeJNI.NativeCredentials_getProductCode(); }

  public static String getRuntimeKeyStatus() { return IxveVioCoreNativeJNI.NativeCredentials_getRuntimeKeyStatus(); }

  /**
   * featureName is passed unchanged, and the int result is returned as-is rather than turned into
   * a boolean here.
   */
  public static int hasFeature(String featureName) { return IxveVioCoreNativeJNI.NativeCredentials_hasFeature(featureName); }

  public static String hash256Encode64(String data) { return IxveVioCoreNativeJNI.NativeCredentials_hash256Encode64(data); }

  public static boolean mergeRuntimeLicenseKey(String desiredPermissions) { return IxveVioCoreNativeJNI.NativeCredentials_mergeRuntimeLicenseKey(desiredPermissions); }

  public static boolean mergeRuntimeLicenseKeyW(String desiredPermissions) { return IxveVioCoreNativeJNI.NativeCredentials_mergeRuntimeLicenseKeyW(desiredPermissions); }

  public static boolean requiresValidation() { return IxveVioCoreNativeJNI.NativeCredentials_requiresValidation(); }

  public static void resetRuntimeLicense() { IxveVioCoreNativeJNI.NativeCredentials_resetRuntimeLicense(); }

  public static boolean setAssemblyName(String applicationId) { return IxveVioCoreNativeJNI.NativeCredentials_setAssemblyName(applicationId); }

  public static boolean setDesigntimeLicenseKey(String key) { return IxveVioCoreNativeJNI.NativeCredentials_setDesigntimeLicenseKey(key); }

  public static boolean setDesigntimeLicenseKeyW(String key) { return IxveVioCoreNativeJNI.NativeCredentials_setDesigntimeLicenseKeyW(key); }

  /**
   * errors crosses the JNI boundary as the raw pointer taken from its own wrapper's getCPtr, not
   * as a Java string.
   */
  public static boolean setRuntimeLicenseKey(String key, SWIGTYPE_p_std__string errors) { return IxveVioCoreNativeJNI.NativeCredentials_setRuntimeLicenseKey(key, SWIGTYPE_p_std__string.getCPtr(errors)); }

  /**
   * The JNI result is wrapped in a new result object, with true passed as the constructor's second
   * argument.
   */
  public static LicensingMethodResultOutStringRetBool setRuntimeLicenseKeyReturnErrors(String key) { return new LicensingMethodResultOutStringRetBool(IxveVioCoreNativeJNI.NativeCredentials_setRuntimeLicenseKeyReturnErrors(key), true); }

  public static boolean setRuntimeLicenseKeyW(String key) { return IxveVioCoreNativeJNI.NativeCredentials_setRuntimeLicenseKeyW(key); }

  public static String validateChallenge(String challenge) { return IxveVioCoreNativeJNI.NativeCredentials_validateChallenge(challenge); }

  /**
   * Runs delete when the collector reclaims the wrapper, which frees an owned native object that
   * callers never released. After an explicit delete this does nothing, because the handle is
   * already 0.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Creates a fresh native object and takes ownership of it, so delete or finalize will free it.
   */
  public NativeCredentials() {
    this(IxveVioCoreNativeJNI.new_NativeCredentials(), true);
  }

  /**
   * Synchronized so that a caller's delete and the finalizer cannot both see a non-zero handle.
   * Example: the first call frees the object and sets the handle to 0, and a second call finds 0
   * and returns at once.
   */
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVioCoreNativeJNI.delete_NativeCredentials(nativeHandle);
      }

      // Zeroed even when the object was not owned, so later delete calls and getCPtr report no
      // object.
      nativeHandle = 0;
    }
  }

}
