// Stand-in for the charting library's CursorTooltipBehavior (its tooltip container layout is not inflated).
package com.ixvevio.charting.modifiers.behaviors;

public class CursorTooltipBehavior<T> extends ModifierBehavior<T> {
    protected final int tooltipContainerLayoutId;

    public CursorTooltipBehavior(Class<T> modifierType, int tooltipContainerLayoutId) {
        super(modifierType);
        this.tooltipContainerLayoutId = tooltipContainerLayoutId;
    }
}
