/*
 * Shared base for 3D tooltip behaviours. It decides which series may show tooltips, from the
 * source mode, visibility, selection and attached data, and it maps a series to its tooltip for
 * this behaviour's modifier type. Replacing the observed series collection notifies the subclass
 * through onObservableSeriesDrasticallyChanged.
 */
package com.ixvevio.charting3d.modifiers.behaviors;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting3d.modifiers.IChartModifier3D;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.tooltips.ISeriesTooltip3D;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipBehaviorBase3D<T extends IChartModifier3D> extends ModifierBehavior<T> implements Func1<IRenderableSeries3D, ISeriesTooltip3D> {
    public static final float CURSOR_XY_OFFSET = 6.f;

    private SourceMode sourceMode = SourceMode.AllVisibleSeries;
    private ObservableCollection<IRenderableSeries3D> observableSeries;

    protected TooltipBehaviorBase3D(Class<T> modifierType) {
        super(modifierType);
    }

    private boolean matchesSourceMode(IRenderableSeries3D renderableSeries) {
        final SourceMode sourceMode = getSourceMode();

        // AllSeries accepts every series, AllVisibleSeries needs a visible series, and
        // SelectedSeries or UnselectedSeries test the selection flag; any other mode rejects all
        // series. For example, a hidden but selected series passes under SelectedSeries but fails
        // under AllVisibleSeries.
        return sourceMode == SourceMode.AllSeries ||
                renderableSeries.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries ||
                renderableSeries.getIsSelected() && sourceMode == SourceMode.SelectedSeries ||
                !renderableSeries.getIsSelected() && sourceMode == SourceMode.UnselectedSeries;
    }

    protected boolean isHitPointValid(HitTestInfo3D result) {
        // A hit test counts only when the result is non-empty and flagged as a hit.
        return !result.isEmpty() && result.isHit;
    }

    protected boolean isSeriesValid(IRenderableSeries3D renderableSeries) {
        // The null check comes first so matchesSourceMode never dereferences a null series.
        return renderableSeries != null &&
                matchesSourceMode(renderableSeries) &&
                renderableSeries.hasDataSeries();
    }

    protected abstract void onObservableSeriesDrasticallyChanged();

    @Override
    public ISeriesTooltip3D func(IRenderableSeries3D rs) {
        // Implementing Func1 lets this behaviour act as the mapping from a series to the tooltip
        // its info provider supplies for this modifier type.
        return rs.getSeriesInfoProvider().getSeriesTooltip(modifierType);
    }

    public final void setObservableSeries(ObservableCollection<IRenderableSeries3D> observableSeries) {
        // The comparison is by reference, so setting the same collection again does not notify the
        // subclass.
        if (this.observableSeries == observableSeries) {
            return;
        }

        this.observableSeries = observableSeries;
        onObservableSeriesDrasticallyChanged();
    }

    public final ObservableCollection<IRenderableSeries3D> getObservableSeries() {
        return observableSeries;
    }

    public final SourceMode getSourceMode() {
        return sourceMode;
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }
}
