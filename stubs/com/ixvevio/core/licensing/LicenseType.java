// Stand-in for the charting library's LicenseType.
package com.ixvevio.core.licensing;

public enum LicenseType {
    LicenseTypeNoLicense, LicenseTypeTrial, LicenseTypeTrialExpired, LicenseTypeSubscriptionExpired, LicenseTypeInvalidLicense
}
