// Stand-in for the charting library's SeriesValueModifier.
package com.ixvevio.charting.modifiers;

public class SeriesValueModifier {
}
