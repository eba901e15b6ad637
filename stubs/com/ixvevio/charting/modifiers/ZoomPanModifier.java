// Stand-in for the charting library's ZoomPanModifier.
package com.ixvevio.charting.modifiers;

public class ZoomPanModifier {
}
