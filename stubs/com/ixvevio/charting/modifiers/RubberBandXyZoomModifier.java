// Stand-in for the charting library's RubberBandXyZoomModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class RubberBandXyZoomModifier extends ChartModifierBase {
}
