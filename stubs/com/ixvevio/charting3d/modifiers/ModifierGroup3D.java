// Stand-in for the charting library's ModifierGroup3D: passes touches on to its child modifiers.
package com.ixvevio.charting3d.modifiers;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class ModifierGroup3D extends ChartModifierBase3D {
    private final ObservableCollection<IChartModifier3D> childModifiers = new ObservableCollection<>();

    public final ObservableCollection<IChartModifier3D> getChildModifiers() {
        return childModifiers;
    }

    public final void setMotionEventGroup(String motionEventGroup) {
        setEventsGroupTag(motionEventGroup);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        for (IChartModifier3D modifier : childModifiers) modifier.attachTo(services);
    }

    @Override
    public void detach() {
        for (IChartModifier3D modifier : childModifiers) modifier.detach();
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        for (IChartModifier3D modifier : childModifiers) {
            if (!args.isHandled || modifier.getReceiveHandledEvents()) modifier.onTouch(args);
        }
    }
}
