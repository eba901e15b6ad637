// Stand-in for the charting library's PieChartCrossDrawableBehavior.
package com.ixvevio.charting.modifiers.behaviors;

public class PieChartCrossDrawableBehavior<T> extends CrossDrawableBehavior<T> {
    public PieChartCrossDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
