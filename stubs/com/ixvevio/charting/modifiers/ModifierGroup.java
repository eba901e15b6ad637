// Stand-in for the charting library's ModifierGroup: modifiers handled together by events group tag.
package com.ixvevio.charting.modifiers;

import com.ixvevio.core.observable.ObservableCollection;

public class ModifierGroup extends ChartModifierBase {
    private final ObservableCollection<IChartModifier> childModifiers = new ObservableCollection<>();

    public final ObservableCollection<IChartModifier> getChildModifiers() {
        return childModifiers;
    }

    public IChartModifier getChildModifierByTag(String eventsGroupTag) {
        for (IChartModifier modifier : childModifiers) {
            if (eventsGroupTag.equals(modifier.getEventsGroupTag())) return modifier;
        }
        return null;
    }
}
