// Stand-in for the charting library's ILicenseProvider.
package com.ixvevio.core.licensing;

public interface ILicenseProvider {
    void validate(Object instance);
}
