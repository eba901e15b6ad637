// Stand-in for the charting library's AxisTooltipsBehavior.
package com.ixvevio.charting.modifiers.behaviors;

public class AxisTooltipsBehavior<T> extends AxisTooltipsBehaviorBase<T> {
    public AxisTooltipsBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
