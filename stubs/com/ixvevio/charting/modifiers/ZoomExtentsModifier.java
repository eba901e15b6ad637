// Stand-in for the charting library's ZoomExtentsModifier.
package com.ixvevio.charting.modifiers;

public class ZoomExtentsModifier {
}
