// Stand-in for the charting library's TooltipModifier: a chart modifier with no touch handling of its own.
package com.ixvevio.charting.modifiers;

public class TooltipModifier extends ChartModifierBase {
}
