/*
 * Holds the state every modifier shares: an attachable service container the modifier registers
 * itself in, an enabled flag, a flag for receiving handled events and an events group tag.
 * attachTo and detach forward to the container. The touch, motion, series and theme hooks do
 * nothing until a subclass overrides them.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

public abstract class ChartModifierCore extends ReceiveMotionEventsBase implements IChartModifierCore {

    /**
     * Owned by this modifier; attachTo links it to an outside container, and isAttached reports
     * that link.
     */
    protected final AttachableServiceContainer services = new AttachableServiceContainer();

    private boolean isEnabled = true;
    private boolean receiveHandled;
    /**
     * Starts as TAG. Modifiers with equal tags in one ModifierGroup can be paired as master and
     * slave.
     */
    private String eventsGroupTag = TAG;

    protected ChartModifierCore() {
        services.registerService(IChartModifierCore.class, this);
    }

    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);
    }

    @Override
    public void detach() {
        services.detach();
    }

    public final boolean isAttached() {
        return services.isAttached();
    }

    public final boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void onRenderableSeriesDrasticallyChanged() {
        // do nothing in Base class
    }

    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e) {
        // do nothing in Base class
    }

    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e) {
        // do nothing in Base class
    }

    @Override
    public void onTouch(final ModifierTouchEventArgs touch) {
        // do nothing
    }

    @Override
    public void onGenericMotion(final ModifierTouchEventArgs touch) {
        // do nothing
    }

    public final void setIsEnabled(final boolean value) {
        // onIsEnabledChanged runs only when the value actually changes.
        if (this.isEnabled == value) return;

        this.isEnabled = value;

        onIsEnabledChanged(value);
    }

    protected void onIsEnabledChanged(final boolean enabled) {
        // do nothing
    }

    public String getEventsGroupTag() {
        return eventsGroupTag;
    }

    public void setEventsGroupTag(String tag) {
        eventsGroupTag = tag;
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // do nothing
    }

    public final boolean getReceiveHandledEvents() {
        return receiveHandled;
    }

    public final void setReceiveHandledEvents(final boolean value) {
        this.receiveHandled = value;
    }

    /**
     * A count of -1 accepts any event; any other value must match exactly, so 2 accepts only
     * two-finger events.
     */
    protected static boolean checkPointerCounter(MotionEvent event, int pointersCount) {
        if (pointersCount == -1) {
            return true;
        }
        return event.getPointerCount() == pointersCount;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }
}
