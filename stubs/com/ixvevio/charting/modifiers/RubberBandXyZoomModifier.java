// Stand-in for the charting library's RubberBandXyZoomModifier.
package com.ixvevio.charting.modifiers;

public class RubberBandXyZoomModifier {
}
