// Stand-in for the charting library's SeriesValueModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class SeriesValueModifier extends ChartModifierBase {
}
