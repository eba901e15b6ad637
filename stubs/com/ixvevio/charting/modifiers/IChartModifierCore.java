// Stand-in for the charting library's IChartModifierCore.
package com.ixvevio.charting.modifiers;

import android.content.Context;

import java.util.List;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IChartModifierCore extends IReceiveMotionEvents, IAttachable, IThemeable, IServiceProvider {
    Context getContext();

    List<? extends IRenderableSeriesCore> getRenderableSeries();

    boolean getIsEnabled();

    void setIsEnabled(boolean value);

    String getEventsGroupTag();

    void setEventsGroupTag(String tag);

    boolean getReceiveHandledEvents();

    void setReceiveHandledEvents(boolean value);

    void onRenderableSeriesDrasticallyChanged();

    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e);

    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> e);
}
