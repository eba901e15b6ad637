// Stand-in for the charting library's SourceMode.
package com.ixvevio.charting.modifiers;

public enum SourceMode {
    AllSeries, AllVisibleSeries, SelectedSeries, UnselectedSeries
}
