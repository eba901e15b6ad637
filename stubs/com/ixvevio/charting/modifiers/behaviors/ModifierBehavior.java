// Stand-in for the charting library's ModifierBehavior: a part of a modifier (tooltips, crosshair)
// that follows its touches; nothing is drawn.
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifierCore;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

public abstract class ModifierBehavior<T> implements IAttachable, IThemeable {
    protected final Class<T> modifierType;
    protected T modifier;
    private IServiceContainer services;
    private boolean isEnabled = true;

    protected ModifierBehavior(Class<T> modifierType) {
        this.modifierType = modifierType;
    }

    public static void attachTo(ModifierBehavior<?> behavior, IChartModifierCore modifier, boolean isEnabled) {
        behavior.isEnabled = isEnabled;
        behavior.attachTo(modifier.getServices());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.services = services;
        modifier = modifierType.cast(services.getService(IChartModifierCore.class));
    }

    @Override
    public void detach() {
        modifier = null;
        services = null;
    }

    @Override
    public final boolean isAttached() {
        return services != null;
    }

    public final IServiceContainer getServices() {
        return services;
    }

    public final boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    public void clear() {
    }

    public void onBeginUpdate(PointF point, boolean isModifierTouch) {
    }

    public void onUpdate(PointF point, boolean isModifierTouch) {
    }

    public void onEndUpdate(PointF point, boolean isModifierTouch) {
    }
}
