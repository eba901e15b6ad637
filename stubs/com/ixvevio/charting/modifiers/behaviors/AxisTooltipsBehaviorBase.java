// Stand-in for the charting library's AxisTooltipsBehaviorBase.
package com.ixvevio.charting.modifiers.behaviors;

public abstract class AxisTooltipsBehaviorBase<T> extends ModifierBehavior<T> {
    protected AxisTooltipsBehaviorBase(Class<T> modifierType) {
        super(modifierType);
    }
}
