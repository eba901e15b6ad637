// Stand-in for the charting library's DateTickProvider: ticks on the time axis in epoch millis,
// spaced like the numeric ones.
package com.ixvevio.charting.numerics.tickProviders;

public class DateTickProvider extends NumericTickProvider {
}
