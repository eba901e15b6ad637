// Stand-in for the charting library's YAxisDragModifier.
package com.ixvevio.charting.modifiers;

public class YAxisDragModifier {
}
