// Stand-in for the charting library's XAxisDragModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class XAxisDragModifier extends ChartModifierBase {
}
