// Stand-in for the charting library's SeriesSelectionModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class SeriesSelectionModifier extends ChartModifierBase {
}
