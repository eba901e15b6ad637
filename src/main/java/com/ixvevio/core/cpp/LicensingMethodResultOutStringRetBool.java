/*
 * Wraps a native licensing result that holds an out string and a boolean return value. Both fields
 * are read and written through JNI with the stored handle. The ownership flag decides whether
 * delete frees the native object, and finalize calls delete.
 */
package com.ixvevio.core.cpp;

public class LicensingMethodResultOutStringRetBool {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LicensingMethodResultOutStringRetBool(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LicensingMethodResultOutStringRetBool obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the free and the handle zeroed after,
   * so repeated calls or the finalizer free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        IxveVioCoreNativeJNI.delete_LicensingMethodResultOutStringRetBool(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getOutString() {
    return IxveVioCoreNativeJNI.LicensingMethodResultOutStringRetBool_OutString_get(swigCPtr, this);
  }

  public boolean getReturnValue() {
    return IxveVioCoreNativeJNI.LicensingMethodResultOutStringRetBool_ReturnValue_get(swigCPtr, this);
  }

  public void setOutString(String outString) {
    IxveVioCoreNativeJNI.LicensingMethodResultOutStringRetBool_OutString_set(swigCPtr, this, outString);
  }

  public void setReturnValue(boolean returnValue) {
    IxveVioCoreNativeJNI.LicensingMethodResultOutStringRetBool_ReturnValue_set(swigCPtr, this, returnValue);
  }

  /**
   * Creates a new native result and owns it, so delete frees it.
   */
  public LicensingMethodResultOutStringRetBool() {
    this(IxveVioCoreNativeJNI.new_LicensingMethodResultOutStringRetBool(), true);
  }

}
