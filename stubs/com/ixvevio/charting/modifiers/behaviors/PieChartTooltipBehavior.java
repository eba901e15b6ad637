// Stand-in for the charting library's PieChartTooltipBehavior (its tooltip container layout is not inflated).
package com.ixvevio.charting.modifiers.behaviors;

public class PieChartTooltipBehavior<T> extends ModifierBehavior<T> {
    protected final int tooltipContainerLayoutId;

    public PieChartTooltipBehavior(Class<T> modifierType, int tooltipContainerLayoutId) {
        super(modifierType);
        this.tooltipContainerLayoutId = tooltipContainerLayoutId;
    }
}
