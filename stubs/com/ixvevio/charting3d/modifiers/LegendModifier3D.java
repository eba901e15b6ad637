// Stand-in for the charting library's LegendModifier3D: keeps its legend settings; no legend is shown.
package com.ixvevio.charting3d.modifiers;

import android.content.Context;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;

public class LegendModifier3D extends ChartModifierBase3D {
    private final IxveVioLegend legend;
    private boolean showLegend, showCheckboxes, showSeriesMarkers;
    private SourceMode sourceMode = SourceMode.AllSeries;

    public LegendModifier3D(Context context) {
        this(new IxveVioLegend(context));
    }

    public LegendModifier3D(IxveVioLegend legend) {
        this.legend = legend;
    }

    public final void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public final void setOrientation(int orientation) {
        legend.setOrientation(orientation);
    }

    public final void setLegendPosition(int x, int y) {
        legend.setX(x);
        legend.setY(y);
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        this.showSeriesMarkers = showSeriesMarkers;
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }
}
