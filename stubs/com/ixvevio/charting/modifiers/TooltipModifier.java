// Stand-in for the charting library's TooltipModifier.
package com.ixvevio.charting.modifiers;

public class TooltipModifier {
}
