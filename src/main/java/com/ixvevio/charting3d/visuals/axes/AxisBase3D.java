/*
 * Base for a 3D chart axis that links a numeric coordinate calculator, a range-calculation helper
 * and tick, label and coordinate providers to a parent 3D surface. attachTo finds the surface in
 * the service container, applies its theme and attaches the helper, and detach undoes this.
 * recreateCalculator rebuilds the axis params from the surface's world size along the axis
 * direction, then builds the calculator from the visible range. Setters that change appearance
 * call invalidateElement, which marks the providers dirty when forced and asks the surface to
 * redraw. updateCore then rebuilds the providers once and clears the dirty flag.
 */
package com.ixvevio.charting3d.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.interop.TSRVector3;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.rangeCalculators.IRangeCalculationHelper3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class AxisBase3D<T extends Comparable<T>> extends AxisCore<T> implements IAxis3D
{
    /**
     * Set in attachTo and cleared in detach; while null, the viewport dimension is 0 and
     * invalidation does not reach any surface.
     */
    private IIxveVioSurface3D parentSurface;

    /**
     * Rebuilt only by recreateCalculator, so it reflects the visible range and world size from the
     * last rebuild.
     */
    private ICoordinateCalculator currentCoordinateCalculator;
    private AxisDirection3D axisDirection;

    private TextAlignment3D tickLabelAlignment = TextAlignment3D.ScreenAutoRotated;

    private AxisSideClipping negativeSideClipping = AxisSideClipping.Default;

    private AxisSideClipping positiveSideClipping = AxisSideClipping.Default;

    /**
     * ARGB opaque black until a theme or setTextColor replaces it; every change goes through
     * invalidateElement.
     */
    protected final SmartPropertyInteger textColorProperty = new NotifiableSmartPropertyInteger(invalidateElement, 0xFF000000);

    protected final SmartPropertyFloat textSizeProperty = new NotifiableSmartPropertyFloat(invalidateElement, 16f);

    protected final SmartProperty<String> textFontProperty = new NotifiableSmartProperty<String>(invalidateElement, "Arial");

    private float planeBorderThickness = 5f;

    private int planeBorderColor = ColorUtil.rgb(127, 127, 127);

    private float axisTitleOffset = 35f;

    private float tickLabelOffset = 5f;

    /**
     * Supplies data and maximum ranges; getDataRange, getMaximumRange and onDataRangeChanged all
     * delegate to it.
     */
    private IRangeCalculationHelper3D<T> rangeCalculationHelper;

    /**
     * Starts true so the first updateCore builds the providers; volatile because invalidation and
     * updateCore may run on different threads.
     */
    protected volatile boolean isProvidersDirty = true;

    protected AxisBase3D(IRange<T> defaultRange)
    {
        super(defaultRange);

        // Defaults are set as weak values, the same kind a theme applies, rather than the strong
        // values the public setters use.
        this.drawMinorGridLinesProperty.setWeakValue(true);
        this.drawMajorGridLinesProperty.setWeakValue(true); // set to default
        this.drawMajorBandsProperty.setWeakValue(true); // set to default
        this.maxAutoTicksProperty.setWeakValue(4);
        this.minorsPerMajorProperty.setWeakValue(3);

        // Registers the axis in its own service container so collaborators can look it up as
        // IAxis3D.
        getServices().registerService(IAxis3D.class, this);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        FontStyle tickTextStyle = themeProvider.getTickTextStyle();
        // Only tick text color and size come from the theme; the font keeps its default unless
        // setTextFont is called.
        textColorProperty.setWeakValue(tickTextStyle.textColor);
        textSizeProperty.setWeakValue(tickTextStyle.textSize);
    }

    @Override
    public void attachTo(IServiceContainer value)
    {
        super.attachTo(value);

        // The surface must be fetched before the theme lookup below, which reads its theme name.
        parentSurface = value.getService(IIxveVioSurface3D.class);

        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }

        // The helper is attached after the theme is applied and after the axis is bound to the
        // container.
        AttachableHelper.tryAttachTo(this, rangeCalculationHelper);
    }

    protected ICoordinateCalculator createCoordinateCalculator(AxisParams axisParams, double min, double max)
    {
        return CoordinateCalculatorFactory.create(axisParams, min, max);
    }

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(IRange range)
    {
        // Rejects ranges this axis does not accept before their bounds are converted to doubles.
        Guard.isTrue(this.isValidVisibleRange(range), "VisibleRange is not valid for this axis");

        return createCoordinateCalculator(axisParams, range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public void detach()
    {
        // Reverses attachTo: the helper is released first, then the surface reference, and the
        // base detach runs last.
        AttachableHelper.tryDetachFrom(this, rangeCalculationHelper);

        this.parentSurface = null;

        super.detach();
    }

    @Override
    public final int getAxisViewportDimension()
    {
        return axisParams.viewportDimension;
    }

    @Override
    public final IRange<T> getDataRange(boolean forceCalc)
    {
        return rangeCalculationHelper.getDataRange(forceCalc);
    }

    @Override
    public final IRange<T> getMaximumRange(boolean forceCalc)
    {
        return rangeCalculationHelper.getMaximumRange(forceCalc);
    }

    @Override
    public final int getTextColor()
    {
        return textColorProperty.getValue();
    }

    @Override
    public final String getTextFont()
    {
        return textFontProperty.getValue();
    }

    @Override
    public final float getTextSize()
    {
        return textSizeProperty.getValue();
    }

    @Override
    public void onDataRangeChanged()
    {
        super.onDataRangeChanged();

        rangeCalculationHelper.onDataRangeChanged();
    }

    @Override
    public void onWorldDimensionsChanged(Vector3 worldDimensions)
    {
        // The viewport dimension depends on the world size, so the calculator must be rebuilt
        // before the forced redraw.
        recreateCalculator();
        invalidateElement(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void recreateCalculator()
    {
        // Axis params are shared with readers, so they are rewritten under the write lock to keep
        // a half-updated set from being seen.
        axisParamsLock.writeLock();
        try
        {
            updateAxisParams(axisParams);
        }
        finally
        {
            axisParamsLock.writeUnlock();
        }

        IRange<T> visibleRange = getVisibleRange();

        // Uses the params just written together with the current visible range; e.g. a range of
        // 0..10 and an X world size of 300 maps 0..10 onto 300 units.
        currentCoordinateCalculator = createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
    }

    @Override
    public final void setAxisTitleOffset(float axisTitleOffset)
    {
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, so repeated NaN
        // makes no second invalidation while a sign change does.
        if (Float.compare(this.axisTitleOffset, axisTitleOffset) == 0)
        {
            return;
        }

        this.axisTitleOffset = axisTitleOffset;

        invalidateElement();
    }

    @Override
    public final void setPlaneBorderThickness(float planeBorderThickness)
    {
        if (Float.compare(this.planeBorderThickness, planeBorderThickness) == 0)
        {
            return;
        }

        this.planeBorderThickness = planeBorderThickness;

        invalidateElement();
    }

    protected final void setRangeCalculationHelper(IRangeCalculationHelper3D<T> helper)
    {
        // A null helper is rejected up front, because the delegating range getters would have
        // nothing to call.
        Guard.notNull(helper, "RangeCalculationHelper should be not null");

        IRangeCalculationHelper3D<T> currentHelper = this.rangeCalculationHelper;
        if (currentHelper == helper)
        {
            return;
        }

        // The old helper is detached before the new one is attached, so the axis is never bound to
        // both.
        AttachableHelper.tryDetachFrom(this, currentHelper);

        this.rangeCalculationHelper = helper;

        AttachableHelper.tryAttachTo(this, helper);

        // Forced, so the providers rebuild against ranges from the new helper.
        invalidateElement(true);
    }

    @Override
    public final void setTextColor(int textColor)
    {
        textColorProperty.setStrongValue(textColor);
    }

    @Override
    public void setTextFont(String textFont)
    {
        textFontProperty.setStrongValue(textFont);
    }

    @Override
    public final void setTextSize(float textSize)
    {
        textSizeProperty.setStrongValue(textSize);
    }

    @Override
    public final void setTickLabelOffset(float tickLabelOffset)
    {
        if (Float.compare(this.tickLabelOffset, tickLabelOffset) == 0)
        {
            return;
        }

        this.tickLabelOffset = tickLabelOffset;

        invalidateElement();
    }

    protected void updateAxisParams(AxisParams axisParams)
    {
        // X, Y and Z axes get the same params; only flipCoordinates and viewportDimension differ
        // between them.
        axisParams.flipCoordinates = getFlipCoordinates();
        axisParams.isXAxis = true;
        axisParams.offset = 0;
        axisParams.isHorizontalAxis = true;
        axisParams.viewportDimension = calculateAxisViewportDimension();
    }

    protected void updateProviders()
    {
        // Ticks are refreshed first, then labels, then tick coordinates; updateCore calls this
        // only while the dirty flag is set.
        getTickProvider().update();
        getLabelProvider().update();
        getTickCoordinatesProvider().update();
    }

    private void invalidateParentSurface()
    {
        IIxveVioSurfaceBase ixveVioSurface = this.parentSurface;
        if (ixveVioSurface != null)
        {
            ixveVioSurface.invalidateElement();
        }
    }

    @Override
    public void update(RenderPassState3D renderPassState)
    {

    }

    protected int calculateAxisViewportDimension()
    {
        // Copied to a local so a concurrent detach cannot null the field between the check and the
        // use.
        IIxveVioSurface3D parentSurface = this.parentSurface;
        if (parentSurface != null)
        {
            TSRVector3 worldDimensions = parentSurface.getWorldDimensions();
            // The axis direction selects the world extent; the cast truncates, so an X size of
            // 300.7 gives 300. With no surface, or a direction outside the three cases, the result
            // is 0.
            switch (axisDirection)
            {
            case XAxis:
                return (int) worldDimensions.getX();
            case YAxis:
                return (int) worldDimensions.getY();
            case ZAxis:
                return (int) worldDimensions.getZ();
            default:
                break;
            }
        }
        return 0;
    }

    @Override
    public void invalidateElement(boolean forceUpdate)
    {
        // OR keeps a pending forced update: a call with true followed by one with false leaves the
        // flag true. The flag is set even while suspended, so the providers rebuild once updates
        // resume.
        isProvidersDirty = forceUpdate | isProvidersDirty;

        // While suspended, the surface is not asked to redraw, but the dirty flag set above is
        // kept.
        if (getIsSuspended())
        {
            IxveVioDebugLogger.instance().writeLine("Axis3D", "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        invalidateParentSurface();
    }

    @Override
    public final int getPlaneBorderColor()
    {
        return planeBorderColor;
    }

    @Override
    public void updateCore()
    {
        if (isProvidersDirty)
        {
            try
            {
                // Cleared in finally, so a provider that throws does not leave the flag set and
                // retry on every pass; the next forced invalidation is needed to rebuild.
                updateProviders();
            }
            finally
            {
                isProvidersDirty = false;
            }
        }
    }

    @Override
    public final void setNegativeSideClipping(AxisSideClipping side)
    {
        if (this.negativeSideClipping == side)
        {
            return;
        }

        this.negativeSideClipping = side;

        invalidateElement();
    }

    @Override
    public void setPlaneBorderColor(int planeBorderColor)
    {
        if (this.planeBorderColor == planeBorderColor)
        {
            return;
        }

        this.planeBorderColor = planeBorderColor;

        invalidateElement();
    }

    @Override
    public final void setPositiveSideClipping(AxisSideClipping side)
    {
        if (this.positiveSideClipping == side)
        {
            return;
        }

        this.positiveSideClipping = side;

        invalidateElement();
    }

    @Override
    public final void setTickLabelAlignment(TextAlignment3D tickLabelAlignment)
    {
        if (this.tickLabelAlignment == tickLabelAlignment)
        {
            return;
        }

        this.tickLabelAlignment = tickLabelAlignment;

        // Forced, unlike the clipping, offset and border setters, so the providers update for the
        // new alignment.
        invalidateElement(true);
    }

    @Override
    public final void setAxisDirection3D(AxisDirection3D axisDirection)
    {
        if (this.axisDirection == axisDirection)
        {
            return;
        }

        this.axisDirection = axisDirection;

        // The viewport dimension is read from the world extent along the new direction, so the
        // calculator is rebuilt at once.
        recreateCalculator();

        invalidateElement(true);
    }

    @Override
    public final AxisDirection3D getAxisDirection3D()
    {
        return axisDirection;
    }

    @Override
    public final float getAxisTitleOffset()
    {
        return this.axisTitleOffset;
    }

    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator()
    {
        return this.currentCoordinateCalculator;
    }

    @Override
    public final AxisSideClipping getNegativeSideClipping()
    {
        return negativeSideClipping;
    }

    @Override
    public final IIxveVioSurface3D getParentSurface()
    {
        return parentSurface;
    }

    @Override
    public final float getPlaneBorderThickness()
    {
        return planeBorderThickness;
    }

    @Override
    public final AxisSideClipping getPositiveSideClipping()
    {
        return positiveSideClipping;
    }

    @Override
    public final TextAlignment3D getTickLabelAlignment()
    {
        return tickLabelAlignment;
    }

    @Override
    public final float getTickLabelOffset()
    {
        return tickLabelOffset;
    }
}
