// Stand-in for the charting library's SeriesSelectionModifier.
package com.ixvevio.charting.modifiers;

public class SeriesSelectionModifier {
}
