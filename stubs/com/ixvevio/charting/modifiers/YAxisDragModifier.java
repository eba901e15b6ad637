// Stand-in for the charting library's YAxisDragModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class YAxisDragModifier extends ChartModifierBase {
}
