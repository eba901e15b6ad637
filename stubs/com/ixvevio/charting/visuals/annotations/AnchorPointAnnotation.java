// Stand-in for the charting library's AnchorPointAnnotation: an annotation placed at data values
// on the surface axes (x1, y1 and, for two-point annotations, x2, y2).
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AnchorPointAnnotation implements IAnnotation {
    private final AttachableServiceContainer services = new AttachableServiceContainer();
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    private IIxveVioSurface parentSurface;
    private Comparable x1, y1, x2, y2;
    private String xAxisId = AxisCore.DEFAULT_AXIS_ID, yAxisId = AxisCore.DEFAULT_AXIS_ID;
    private HorizontalAnchorPoint horizontalAnchorPoint = HorizontalAnchorPoint.Left;
    private VerticalAnchorPoint verticalAnchorPoint = VerticalAnchorPoint.Top;

    @Override
    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface.class);
        invalidateElement();
    }

    @Override
    public void detach() {
        parentSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final IAxis getXAxis() {
        return parentSurface != null ? parentSurface.getXAxes().getAxisById(xAxisId) : null;
    }

    @Override
    public final IAxis getYAxis() {
        return parentSurface != null ? parentSurface.getYAxes().getAxisById(yAxisId) : null;
    }

    @Override
    public final Comparable getX1() {
        return x1;
    }

    @Override
    public final void setX1(Comparable x1) {
        this.x1 = x1;
        invalidateElement();
    }

    @Override
    public final Comparable getY1() {
        return y1;
    }

    @Override
    public final void setY1(Comparable y1) {
        this.y1 = y1;
        invalidateElement();
    }

    @Override
    public final Comparable getX2() {
        return x2;
    }

    @Override
    public final void setX2(Comparable x2) {
        this.x2 = x2;
        invalidateElement();
    }

    @Override
    public final Comparable getY2() {
        return y2;
    }

    @Override
    public final void setY2(Comparable y2) {
        this.y2 = y2;
        invalidateElement();
    }

    @Override
    public final String getXAxisId() {
        return xAxisId;
    }

    @Override
    public final void setXAxisId(String xAxisId) {
        this.xAxisId = xAxisId;
        invalidateElement();
    }

    @Override
    public final String getYAxisId() {
        return yAxisId;
    }

    @Override
    public final void setYAxisId(String yAxisId) {
        this.yAxisId = yAxisId;
        invalidateElement();
    }

    public final HorizontalAnchorPoint getHorizontalAnchorPoint() {
        return horizontalAnchorPoint;
    }

    public final void setHorizontalAnchorPoint(HorizontalAnchorPoint horizontalAnchorPoint) {
        this.horizontalAnchorPoint = horizontalAnchorPoint;
        invalidateElement();
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return verticalAnchorPoint;
    }

    public final void setVerticalAnchorPoint(VerticalAnchorPoint verticalAnchorPoint) {
        this.verticalAnchorPoint = verticalAnchorPoint;
        invalidateElement();
    }

    @Override
    public void invalidateElement() {
        if (!getIsSuspended() && parentSurface != null) update();
    }

    protected void update() {
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void resumeUpdates(IUpdateSuspender suspender) {
        invalidateElement();
    }

    @Override
    public final void decrementSuspend() {
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }
}
