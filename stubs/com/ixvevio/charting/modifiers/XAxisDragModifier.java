// Stand-in for the charting library's XAxisDragModifier.
package com.ixvevio.charting.modifiers;

public class XAxisDragModifier {
}
