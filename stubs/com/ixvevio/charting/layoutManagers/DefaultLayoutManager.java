// Stand-in for the charting library's DefaultLayoutManager: measures the areas around the series
// with its strategies and gives every axis the size of the series area.
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;

public class DefaultLayoutManager {
    public final AxisLayoutStrategy leftOuterAxesLayoutStrategy, rightOuterAxesLayoutStrategy, topOuterAxesLayoutStrategy, bottomOuterAxesLayoutStrategy;
    public final AxisLayoutStrategy leftInnerAxesLayoutStrategy, rightInnerAxesLayoutStrategy, topInnerAxesLayoutStrategy, bottomInnerLayoutStrategy;
    protected IIxveVioSurface parentSurface;

    public DefaultLayoutManager() {
        this(new LeftAlignmentOuterAxisLayoutStrategy(), new RightAlignmentOuterAxisLayoutStrategy(), new AxisLayoutStrategy(), new AxisLayoutStrategy(),
                new AxisLayoutStrategy(), new AxisLayoutStrategy(), new AxisLayoutStrategy(), new AxisLayoutStrategy());
    }

    public DefaultLayoutManager(AxisLayoutStrategy leftOuter, AxisLayoutStrategy rightOuter, AxisLayoutStrategy topOuter, AxisLayoutStrategy bottomOuter,
                                AxisLayoutStrategy leftInner, AxisLayoutStrategy rightInner, AxisLayoutStrategy topInner, AxisLayoutStrategy bottomInner) {
        leftOuterAxesLayoutStrategy = leftOuter;
        rightOuterAxesLayoutStrategy = rightOuter;
        topOuterAxesLayoutStrategy = topOuter;
        bottomOuterAxesLayoutStrategy = bottomOuter;
        leftInnerAxesLayoutStrategy = leftInner;
        rightInnerAxesLayoutStrategy = rightInner;
        topInnerAxesLayoutStrategy = topInner;
        bottomInnerLayoutStrategy = bottomInner;
    }

    public void attachTo(IServiceContainer services) {
        parentSurface = services.getService(IIxveVioSurface.class);
    }

    public void detach() {
        parentSurface = null;
    }

    public Size onLayoutChart(int availableWidth, int availableHeight) {
        final ChartLayoutState state = new ChartLayoutState();
        for (AxisLayoutStrategy strategy : new AxisLayoutStrategy[]{leftOuterAxesLayoutStrategy, rightOuterAxesLayoutStrategy, topOuterAxesLayoutStrategy,
                bottomOuterAxesLayoutStrategy, leftInnerAxesLayoutStrategy, rightInnerAxesLayoutStrategy, topInnerAxesLayoutStrategy, bottomInnerLayoutStrategy})
            strategy.measureAxes(availableWidth, availableHeight, state);
        final int width = Math.max(0, availableWidth - state.leftOuterAreaSize - state.rightOuterAreaSize);
        final int height = Math.max(0, availableHeight - state.topOuterAreaSize - state.bottomOuterAreaSize);
        if (parentSurface != null) {
            for (IAxis axis : parentSurface.getXAxes()) axis.layout(width, height);
            for (IAxis axis : parentSurface.getYAxes()) axis.layout(width, height);
        }
        return new Size(width, height);
    }
}
