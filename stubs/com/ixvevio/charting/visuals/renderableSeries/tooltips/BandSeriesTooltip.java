// Stand-in for the charting library's BandSeriesTooltip: one of the two tooltips of a band series.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IViewContainer;

public class BandSeriesTooltip extends SeriesTooltipBase<BandSeriesInfo> {
    public static final Func1<BandSeriesInfo, Integer> Y_SERIES_COLOR_SELECTOR = new Func1<BandSeriesInfo, Integer>() {
        @Override
        public Integer func(BandSeriesInfo info) {
            return info.seriesColor;
        }
    };
    public static final Func1<BandSeriesInfo, Integer> Y1_SERIES_COLOR_SELECTOR = new Func1<BandSeriesInfo, Integer>() {
        @Override
        public Integer func(BandSeriesInfo info) {
            return info.y1SeriesColor;
        }
    };

    private final Func1<BandSeriesInfo, Integer> colorSelector;

    public BandSeriesTooltip(Context context, BandSeriesInfo info, Func1<BandSeriesInfo, Integer> colorSelector) {
        super(context, info);
        this.colorSelector = colorSelector;
    }

    @Override
    protected void internalUpdate(BandSeriesInfo info) {
        setSeriesColor(colorSelector.func(info));
    }

    @Override
    public void placeInto(IViewContainer parentViewContainer) {
        parentViewContainer.addView(this);
    }

    @Override
    public void removeFrom(IViewContainer parentViewContainer) {
        parentViewContainer.removeView(this);
    }
}
