// Stand-in for the charting library's ZoomPanModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class ZoomPanModifier extends ChartModifierBase {
}
