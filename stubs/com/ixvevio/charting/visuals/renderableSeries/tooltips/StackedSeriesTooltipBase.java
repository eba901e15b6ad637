// Stand-in for the charting library's StackedSeriesTooltipBase: one tooltip per stacked series.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IViewContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class StackedSeriesTooltipBase implements ISeriesTooltip, Func1<IStackedRenderableSeries, ISeriesTooltip> {
    protected final List<ISeriesTooltip> tooltips = new ArrayList<>();
    private final StackedSeriesInfo info;
    private boolean attached;

    protected StackedSeriesTooltipBase(StackedSeriesInfo info) {
        this.info = info;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        tooltips.clear();
        for (IStackedRenderableSeries series : info.stackedSeries) tooltips.add(func(series));
        for (ISeriesTooltip tooltip : tooltips) tooltip.attachTo(services);
        attached = true;
    }

    @Override
    public void detach() {
        for (ISeriesTooltip tooltip : tooltips) tooltip.detach();
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void clear() {
        for (ISeriesTooltip tooltip : tooltips) tooltip.clear();
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit) {
        info.update(hitTestInfo, isHit);
        for (ISeriesTooltip tooltip : tooltips) tooltip.update(hitTestInfo, isHit);
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return info;
    }

    @Override
    public final boolean containsHitRenderableSeries(IRenderableSeries hitRenderableSeries) {
        for (ISeriesTooltip tooltip : tooltips) {
            if (tooltip.containsHitRenderableSeries(hitRenderableSeries)) return true;
        }
        return false;
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return info.renderableSeries;
    }

    @Override
    public void placeInto(IViewContainer parentViewContainer) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.placeInto(parentViewContainer);
    }

    @Override
    public void removeFrom(IViewContainer parentViewContainer) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.removeFrom(parentViewContainer);
    }

    @Override
    public void requestLayout() {
        for (ISeriesTooltip tooltip : tooltips) tooltip.requestLayout();
    }

    @Override
    public void setTooltipBackgroundColor(int color) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(int color) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(int color) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.setTooltipTextColor(color);
    }

    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point) {
        for (ISeriesTooltip tooltip : tooltips) tooltip.updateTooltip(layoutAction, point);
    }
}
