// Stand-in for the native bridge's opaque std::string pointer type.
package com.ixvevio.core.cpp;

public class SWIGTYPE_p_std__string {
    private transient long swigCPtr;

    protected static long getCPtr(SWIGTYPE_p_std__string obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
