/*
 * Shows a tooltip on a pie chart at the touched point and draws a marker there through a second
 * drawable behaviour. The tooltip behaviour is passed to the base class. The drawable behaviour is
 * kept here, and every theme, attach, clear, detach and touch step is forwarded to it after the
 * base call, except detach. updateCurrentPoint turns a touch into a tooltip point: the midpoint of
 * two fingers, or one finger's point shifted by the configured offset. It then converts that point
 * to modifier-surface coordinates and reports whether it falls inside the surface.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartCrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class PieChartTooltipModifier extends PieChartTooltipModifierBase
{
    /**
     * Receives the same touch begin/update/end calls as the tooltip, right after the base handling
     * of each touch.
     */
    private final DrawableBehavior<?> drawableBehavior;
    
    /**
     * Shift distance passed to ShiftTooltipHelper.shiftPoint for single-pointer touches; never
     * used for two-finger touches.
     */
    private float offset = 50f;
    /**
     * Null by default and passed to shiftPoint as is, alongside markerPlacement and offset.
     */
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    /**
     * Styled from the theme's cross pointer line style in applyThemeProvider.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();

    public PieChartTooltipModifier()
    {
        // Each public constructor ends in the protected one, adding the default cross behaviour
        // and then the default tooltip container layout.
        this(new PieChartCrossDrawableBehavior(PieChartTooltipModifier.class));
    }

    public PieChartTooltipModifier(final DrawableBehavior<?> drawableBehavior)
    {
        this(drawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public PieChartTooltipModifier(final DrawableBehavior<?> drawableBehavior, int tooltipContainerLayoutId)
    {
        this(new PieChartTooltipBehavior(PieChartTooltipModifier.class, tooltipContainerLayoutId), drawableBehavior);
    }

    protected PieChartTooltipModifier(final PieChartTooltipBehavior<?> modifierBehaviour, final DrawableBehavior<?> crossBehaviour)
    {
        super(modifierBehaviour);

        this.drawableBehavior = crossBehaviour;
    }
    
    public PointF getCustomPointOffset()
    {
        return customPointOffset;
    }
    
    public Placement getMarkerPlacement()
    {
        return markerPlacement;
    }
    
    public float getOffset()
    {
        return offset;
    }

    public final Paint getTooltipPointMarkerPaint()
    {
        return tooltipPointMarkerPaint;
    }

    public TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }

    public void setCustomPointOffset(PointF customPointOffset)
    {
        this.customPointOffset = customPointOffset;
    }
    
    public void setMarkerPlacement(Placement markerPlacement)
    {
        this.markerPlacement = markerPlacement;
    }

    public void setOffset(float offset)
    {
        this.offset = offset;
    }
    
    public void setTooltipPosition(final TooltipPosition tooltipPosition)
    {
        this.tooltipPosition = tooltipPosition;
    }
    
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        
        // Initialises the marker paint from the theme, then lets the drawable behaviour apply the
        // same theme.
        themeProvider.getCrossPointerLineStyle().initPaint(tooltipPointMarkerPaint);

        drawableBehavior.applyThemeProvider(themeProvider);
    } 
    
    @Override
    public void attachTo(final IServiceContainer services)
    {
        super.attachTo(services);

        // Attaches the drawable behaviour only after the base attach, so it joins a modifier that
        // already has its parent surface.
        ModifierBehavior.attachTo(drawableBehavior, this, true);
    }
    
    @Override
    protected void clearAll()
    {
        super.clearAll();
        
        drawableBehavior.clear();
    }
    
    @Override
    public void detach()
    {
        // The drawable behaviour is detached before the base detach clears the parent, which is
        // the reverse of the attach order.
        drawableBehavior.detach();
        
        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        super.handleMasterTouchDownEvent(point);

        drawableBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        super.handleMasterTouchMoveEvent(point);
        
        drawableBehavior.onUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        super.handleMasterTouchUpEvent(point);

        drawableBehavior.onEndUpdate(point, true);
    }

    @Override
    protected boolean updateCurrentPoint(PointF point, ModifierTouchEventArgs args)
    {
        final PointF tooltipPoint;
        // With exactly two pointers the tooltip sits midway between them, and no offset is
        // applied; e.g. touches at (100, 200) and (300, 400) give (200, 300).
        if (args.e.getPointerCount() == 2)
        {
            tooltipPoint = ShiftTooltipHelper.getMidpoint(args.e.getX(0), args.e.getY(0), args.e.getX(1), args.e.getY(1));
        }
        else
        {
            tooltipPoint = new PointF(args.e.getX(), args.e.getY());

            // Any other pointer count uses the primary pointer's position, shifted using display
            // metrics, the custom offset, the marker placement and the offset distance.
            ShiftTooltipHelper.shiftPoint(tooltipPoint, getServices().getService(IDisplayMetricsTransformer.class), customPointOffset, markerPlacement, offset);
        }

        IHitTestable modifierSurface = getModifierSurface();

        if (modifierSurface == null)
        {
            // Throws rather than returning false when no modifier surface is available.
            throw new UnsupportedOperationException("ModifierSurface should be not null");
        }

        // The result is written into the caller's point, which is then converted in place to the
        // modifier surface's coordinates.
        point.set(tooltipPoint.x, tooltipPoint.y);

        getPointRelativeTo(point, modifierSurface);

        // True only when the converted point lies within the modifier surface's bounds.
        return modifierSurface.isPointWithinBounds(point.x, point.y);
    }
}
