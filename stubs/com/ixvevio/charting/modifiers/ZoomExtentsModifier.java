// Stand-in for the charting library's ZoomExtentsModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class ZoomExtentsModifier extends ChartModifierBase {
}
