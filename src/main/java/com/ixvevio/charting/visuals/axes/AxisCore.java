/*
 * Holds the state and behaviour shared by chart axes, generic over the axis value type: styling
 * and tick settings, providers for ticks, tick coordinates and labels, zoom constraints, a
 * visible-range limit and the visible range itself. Each settings property is wired to one of
 * three callbacks, so a change either fully invalidates the axis, only redraws it, or rebuilds the
 * coordinate calculator first. Every visible-range change goes through one observer that coerces
 * or rejects bad ranges, keeps the prior bounds in a buffer, then recreates the calculator,
 * invalidates and notifies the listener. Subclasses supply the value type, double conversions,
 * data and maximum ranges, the calculator and the invalidation itself.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.DefaultTickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.axes.rangeAnimators.IVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeAnimators.VisibleRangeAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AxisCore<T extends Comparable<T>> implements IAxisCore {
  /**
   * Identifier every axis carries until setAxisId assigns another.
   */
  public static final String DEFAULT_AXIS_ID = "DefaultAxisId";

  /**
   * Listener for properties that change layout or tick output; it calls invalidateElement(), which
   * forwards to invalidateElement(true).
   */
  protected final InvalidateElementCallback invalidateElement = new InvalidateElementCallback();
  /**
   * Listener for purely visual properties; it calls invalidateElement(false), the lighter path.
   */
  protected final RedrawElementCallback redrawElement = new RedrawElementCallback();
  /**
   * Listener for properties that change how values map to pixels, so the calculator is rebuilt
   * before invalidating.
   */
  protected final InvalidateAndRecreateCalculatorsCallback invalidateAndRecreateCalculatorsCallback = new InvalidateAndRecreateCalculatorsCallback();

  protected final SmartProperty<CharSequence> axisTitleProperty = new NotifiableSmartProperty<CharSequence>(invalidateElement);
  protected final SmartProperty<String> textFormattingProperty = new NotifiableSmartProperty<>(invalidateElement);
  protected final SmartProperty<String> cursorTextFormattingProperty = new NotifiableSmartProperty<>(invalidateElement);

  protected final SmartPropertyBoolean drawMajorTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
  /**
   * Grid lines and bands only need a redraw, so they use redrawElement, while tick and label flags
   * use the full invalidateElement.
   */
  protected final SmartPropertyBoolean drawMajorGridLinesProperty = new NotifiableSmartPropertyBoolean(redrawElement, true);
  protected final SmartPropertyBoolean drawMajorBandsProperty = new NotifiableSmartPropertyBoolean(redrawElement, false);
  protected final SmartPropertyBoolean drawMinorTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
  protected final SmartPropertyBoolean drawMinorGridLinesProperty = new NotifiableSmartPropertyBoolean(redrawElement, true);
  protected final SmartPropertyBoolean drawLabelsProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);

  protected final SmartProperty<PenStyle> majorGridLineStyleProperty = new NotifiableSmartProperty<>(redrawElement);
  protected final SmartProperty<PenStyle> minorGridLineStyleProperty = new NotifiableSmartProperty<>(redrawElement);
  protected final SmartProperty<PenStyle> majorTickLineStyleProperty = new NotifiableSmartProperty<>(invalidateElement);
  protected final SmartProperty<PenStyle> minorTickLineStyleProperty = new NotifiableSmartProperty<>(invalidateElement);
  protected final SmartProperty<BrushStyle> axisBandsStyleProperty = new NotifiableSmartProperty<>(redrawElement);

  /**
   * Flipping reverses the value-to-coordinate mapping, so it must rebuild the calculator rather
   * than just invalidate.
   */
  protected final SmartPropertyBoolean flipCoordinatesProperty = new NotifiableSmartPropertyBoolean(invalidateAndRecreateCalculatorsCallback);
  /**
   * Tick lengths start at 10 (minor) and 20 (major) until a theme or setter replaces them.
   */
  protected final SmartPropertyFloat minorTickLineLengthProperty = new NotifiableSmartPropertyFloat(invalidateElement, 10);
  protected final SmartPropertyFloat majorTickLineLengthProperty = new NotifiableSmartPropertyFloat(invalidateElement, 20);

  /**
   * Deltas are raw Comparable so one field fits every axis type; setMinorDelta and setMajorDelta
   * check them against getType().
   */
  protected final SmartProperty<Comparable> minorDeltaProperty = new NotifiableSmartProperty<>(invalidateElement);
  protected final SmartProperty<Comparable> majorDeltaProperty = new NotifiableSmartProperty<>(invalidateElement);
  protected final SmartPropertyBoolean autoTicksProperty = new NotifiableSmartPropertyBoolean(invalidateElement, true);
  /**
   * Defaults: at most 10 automatic ticks and 5 minor ticks per major tick.
   */
  protected final SmartPropertyInteger maxAutoTicksProperty = new NotifiableSmartPropertyInteger(invalidateElement, 10);
  protected final SmartPropertyInteger minorsPerMajorProperty = new NotifiableSmartPropertyInteger(invalidateElement, 5);

  /**
   * Auto-ranging defaults to AutoRange.Once.
   */
  protected final SmartProperty<AutoRange> autoRangeProperty = new NotifiableSmartProperty<>(invalidateElement, AutoRange.Once);

  private ITickProvider tickProvider;
  private ITickCoordinatesProvider tickCoordinatesProvider;
  private ILabelProvider labelProvider;
  /**
   * Visibility starts at 0; setVisibility skips equal values and then calls the
   * onVisibilityChanged hook.
   */
  private int visibility;
  /**
   * Stored as given and null until setGrowBy; setGrowBy compares by reference.
   */
  private IRange<Double> growBy;
  private Comparable minimalZoomConstrain;
  private Comparable maximumZoomConstrain;
  private DataRangeChangeListener dataRangeChangeListener;
  private VisibleRangeChangeListener visibleRangeChangeListener;
  private String axisId = DEFAULT_AXIS_ID;
  private IVisibleRangeAnimator visibleRangeAnimator;
  /**
   * With a null limit no clipping happens; clipping also needs a non-null mode, which defaults to
   * MinMax.
   */
  private IRange<T> visibleRangeLimit = null;
  private RangeClipMode visibleRangeLimitMode = RangeClipMode.MinMax;

  /**
   * Parameters guarded by axisParamsLock; this class hands the lock out through getAxisParamsLock
   * and never takes it itself.
   */
  protected final AxisParams axisParams = new AxisParams();
  protected final IReadWriteLock axisParamsLock = new ReadWriteLock();

  /**
   * Service container of this axis; the constructor registers the axis in it under IAxisCore, and
   * attachTo links it to a parent container.
   */
  private final AttachableServiceContainer serviceContainer= new AttachableServiceContainer();
  /**
   * Counter handed out through getUpdateSuspenderCount; nothing in this class changes it.
   */
  private final AtomicInteger updateSuspenderCount = new AtomicInteger();

  /**
   * defaultNonZeroRange seeds both the visible range and its buffer, and it stays the reference
   * for hasDefaultVisibleRange.
   */
  protected AxisCore(IRange<T> defaultNonZeroRange) {
    // Both defaults go through the public setters, so they are attached to this axis and trigger
    // invalidateElement just like later replacements.
    this.setVisibleRangeAnimator(new VisibleRangeAnimator());
    this.setTickCoordinatesProvider(new DefaultTickCoordinatesProvider());
    this.serviceContainer.registerService(IAxisCore.class, this);
    this.defaultNonZeroRange = defaultNonZeroRange;
    // The buffer and the visible range both start from the default range, so
    // hasDefaultVisibleRange is true right after construction.
    this.visibleRangeBuffer = RangeFactory.clone(defaultNonZeroRange);
    this.visibleRange = RangeFactory.clone(defaultNonZeroRange);
    // Only the visible range is observed; the buffer is written solely by
    // visibleRangeChangeObserver.
    this.visibleRange.addRangeChangeObserver(visibleRangeChangeObserver);
  }

  @Override
  public void animateVisibleRangeTo(IRange toRange, long duration) {
    // A zero duration cancels any running animation and writes the bounds straight into the
    // current range.
    if (duration == 0) {
      // A running animation is cancelled first so it cannot overwrite the bounds set on the next
      // line.
      visibleRangeAnimator.cancelAnimation();
      // This direct write fires visibleRangeChangeObserver like any other range change, so
      // validation and listeners still apply.
      visibleRange.setMinMaxDouble(toRange.getMinAsDouble(), toRange.getMaxAsDouble());
    } else {
      visibleRangeAnimator.cancelAnimation();
      // Cancelling before animate means a new request always replaces an animation in progress
      // instead of running alongside it.
      visibleRangeAnimator.animate(toRange, duration);
    }
  }

  @Override
  public void applyThemeProvider(IThemeProvider themeProvider) {
    // Tick line styles reuse the theme's grid line styles; theme values are written with
    // setWeakValue, while public setters use setStrongValue.
    PenStyle majorGridLineStyle = themeProvider.getMajorGridLineStyle();
    majorGridLineStyleProperty.setWeakValue(majorGridLineStyle);
    majorTickLineStyleProperty.setWeakValue(majorGridLineStyle);

    PenStyle minorGridLineStyle = themeProvider.getMinorGridLineStyle();
    minorGridLineStyleProperty.setWeakValue(minorGridLineStyle);
    minorTickLineStyleProperty.setWeakValue(minorGridLineStyle);

    axisBandsStyleProperty.setWeakValue(themeProvider.getAxisBandsStyle());

    minorTickLineLengthProperty.setWeakValue(themeProvider.getMinorTickLineLength());
    majorTickLineLengthProperty.setWeakValue(themeProvider.getMajorTickLineLength());
  }

  @Override
  public void attachTo(IServiceContainer serviceContainer) {
    // The axis container is attached first, then each component is offered to tryAttachTo; detach
    // walks the components first and detaches the container last.
    this.serviceContainer.attachTo(serviceContainer);
    AttachableHelper.tryAttachTo(this, this.visibleRangeAnimator);
    AttachableHelper.tryAttachTo(this, this.tickProvider);
    AttachableHelper.tryAttachTo(this, this.tickCoordinatesProvider);
    AttachableHelper.tryAttachTo(this, this.labelProvider);
  }

  @Override
  public void detach() {
    AttachableHelper.tryDetachFrom(this, this.visibleRangeAnimator);
    AttachableHelper.tryDetachFrom(this, this.tickProvider);
    AttachableHelper.tryDetachFrom(this, this.tickCoordinatesProvider);
    AttachableHelper.tryDetachFrom(this, this.labelProvider);
    this.serviceContainer.detach();
  }

  @Override
  public CharSequence formatCursorText(Comparable value) {
    // Uses the label provider directly, so one must have been set with setLabelProvider; the field
    // has no default here.
    return getLabelProvider().formatCursorLabel(value);
  }

  @Override
  public CharSequence formatText(Comparable value) {
    return getLabelProvider().formatLabel(value);
  }

  @Override
  public final AutoRange getAutoRange() {
    return autoRangeProperty.getValue();
  }

  @Override
  public final boolean getAutoTicks() {
    return autoTicksProperty.getValue();
  }

  @Override
  public final BrushStyle getAxisBandsStyle() {
    return axisBandsStyleProperty.getValue();
  }

  @Override
  public final CharSequence getAxisTitle() {
    return axisTitleProperty.getValue();
  }

  @Override
  public float getCoordinate(Comparable dataValue) {
    ICoordinateCalculator currentCoordinateCalculator = getCurrentCoordinateCalculator();
    return currentCoordinateCalculator != null ? currentCoordinateCalculator.getCoordinate(toDouble(dataValue)) : Float.NaN;
  }

  @Override
  public final String getCursorTextFormatting() {
    return cursorTextFormattingProperty.getValue();
  }

  @Override
  public final IRange<T> getDataRange() {
    return getDataRange(false);
  }

  @Override
  public Comparable getDataValue(float coordinate) {
    ICoordinateCalculator currentCoordinateCalculator = getCurrentCoordinateCalculator();
    // Without a calculator this returns a boxed Double NaN instead of a value produced by
    // fromDouble.
    return currentCoordinateCalculator != null ? fromDouble(currentCoordinateCalculator.getDataValue(coordinate)) : Double.NaN;
  }

  @Override
  public final boolean getDrawLabels() {
    return drawLabelsProperty.getValue();
  }

  @Override
  public final boolean getDrawMajorBands() {
    return drawMajorBandsProperty.getValue();
  }

  @Override
  public final boolean getDrawMajorGridLines() {
    return drawMajorGridLinesProperty.getValue();
  }

  @Override
  public final boolean getDrawMajorTicks() {
    return drawMajorTicksProperty.getValue();
  }

  @Override
  public final boolean getDrawMinorGridLines() {
    return drawMinorGridLinesProperty.getValue();
  }

  @Override
  public final boolean getDrawMinorTicks() {
    return drawMinorTicksProperty.getValue();
  }

  @Override
  public final boolean getFlipCoordinates() {
    return flipCoordinatesProperty.getValue();
  }

  @Override
  public final boolean getIsSuspended() {
    return UpdateSuspender.getIsSuspended(this);
  }

  @Override
  public final Comparable getMajorDelta() {
    return majorDeltaProperty.getValue();
  }

  @Override
  public final PenStyle getMajorGridLineStyle() {
    return majorGridLineStyleProperty.getValue();
  }

  @Override
  public final float getMajorTickLineLength() {
    return majorTickLineLengthProperty.getValue();
  }

  @Override
  public final PenStyle getMajorTickLineStyle() {
    return majorTickLineStyleProperty.getValue();
  }

  @Override
  public final int getMaxAutoTicks() {
    return maxAutoTicksProperty.getValue();
  }

  @Override
  public final IRange<T> getMaximumRange() {
    return getMaximumRange(false);
  }

  @Override
  public final Comparable getMinorDelta() {
    return minorDeltaProperty.getValue();
  }

  @Override
  public final PenStyle getMinorGridLineStyle() {
    return minorGridLineStyleProperty.getValue();
  }

  @Override
  public final float getMinorTickLineLength() {
    return minorTickLineLengthProperty.getValue();
  }

  @Override
  public final PenStyle getMinorTickLineStyle() {
    return minorTickLineStyleProperty.getValue();
  }

  @Override
  public final int getMinorsPerMajor() {
    return minorsPerMajorProperty.getValue();
  }

  @Override
  public final String getTextFormatting() {
    return textFormattingProperty.getValue();
  }

  /**
   * Zoom constraints are checked against Double by default; subclasses override this to accept
   * another type.
   */
  protected Class<? extends Comparable> getZoomConstrainType() {
    return Double.class;
  }

  @Override
  public final boolean hasDefaultVisibleRange() {
    // True only when both the buffer and the visible range equal the default; after an accepted
    // change the buffer holds the prior bounds, so a change away and back still reports true only
    // once both match again.
    return defaultNonZeroRange.equals(visibleRangeBuffer) && defaultNonZeroRange.equals(visibleRange);
  }

  @Override
  public final boolean hasValidVisibleRange() {
    // Same test the range observer uses, so a logged failure here means a range the observer would
    // coerce or reject.
    boolean isValid = isValidVisibleRange(visibleRange);

    if (!isValid)
      IxveVioDebugLogger.instance().writeLine("Axis", "%s is not valid VisibleRange", Objects.toString(visibleRange));

    return isValid;
  }

  @Override
  public final void invalidateElement() {
    invalidateElement(true);
  }

  @Override
  public final boolean isAttached() {
    return this.serviceContainer.isAttached();
  }

  @Override
  public boolean isValidRange(IRange range) {
    // A range is usable only if it has the type this axis expects, is defined and has valid
    // min/max.
    return getVisibleRangeType().isInstance(range) && range.getIsDefined() && range.getIsMinMaxValid();
  }

  protected boolean isValidVisibleRange(IRange range) {
    // A visible range must also have non-zero width; for example min 5 and max 5 passes
    // isValidRange but fails here.
    return isValidRange(range) && !range.getIsZero();
  }

  protected boolean isZoomConstrainSatisfied(IRange<T> range) {
    // Both bounds are inclusive: with a minimal constraint of 1 and a maximum of 10, width 0.5
    // fails, width 10 passes and width 12 fails.
    return (minimalZoomConstrain == null || toDouble(range.getDiff()) >= toDouble(minimalZoomConstrain))
            && (maximumZoomConstrain == null || toDouble(range.getDiff()) <= toDouble(maximumZoomConstrain));
  }

  protected void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean animating) {
    // The calculator is rebuilt before invalidating so the next layout already uses the new range.
    recreateCalculator();
    invalidateElement();

    // Read once into a local so the null check and the call act on the same listener even if it is
    // replaced meanwhile.
    VisibleRangeChangeListener visibleRangeChangeListener = this.visibleRangeChangeListener;
    if (visibleRangeChangeListener != null) {
      visibleRangeChangeListener.onVisibleRangeChanged(this, oldRange, newRange, animating);
    }
  }

  @Override
  public void resumeUpdates(IUpdateSuspender suspender) {
    // Ending a suspension always invalidates, whatever happened while updates were suspended.
    invalidateElement();
  }

  @Override
  public final void setAutoRange(AutoRange autoRange) {
    autoRangeProperty.setStrongValue(autoRange);
  }

  @Override
  public final void setAutoTicks(boolean autoTicks) {
    autoTicksProperty.setStrongValue(autoTicks);
  }

  @Override
  public final void setAxisBandsStyle(BrushStyle value) {
    axisBandsStyleProperty.setStrongValue(value);
  }

  @Override
  public final void setAxisId(String axisId) {
    // Objects.equals makes a null id compare safely and skips needless invalidation.
    if (Objects.equals(this.axisId, axisId)) {
      return;
    }
    this.axisId = axisId;
    invalidateElement();
  }

  @Override
  public final void setAxisTitle(CharSequence value) {
    axisTitleProperty.setStrongValue(value);
  }

  @Override
  public final void setCursorTextFormatting(String value) {
    cursorTextFormattingProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawLabels(boolean value) {
    drawLabelsProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawMajorBands(boolean value) {
    drawMajorBandsProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawMajorGridLines(boolean value) {
    drawMajorGridLinesProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawMajorTicks(boolean value) {
    drawMajorTicksProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawMinorGridLines(boolean value) {
    drawMinorGridLinesProperty.setStrongValue(value);
  }

  @Override
  public final void setDrawMinorTicks(boolean value) {
    drawMinorTicksProperty.setStrongValue(value);
  }

  @Override
  public final void setFlipCoordinates(boolean value) {
    flipCoordinatesProperty.setStrongValue(value);
  }

  @Override
  public final void setLabelProvider(ILabelProvider labelProvider) {
    // Provider setters share one pattern: reject null, do nothing for the same instance, detach
    // the old one, attach the new one, then invalidate.
    Guard.notNull(labelProvider, "LabelProvider should be not null");
    ILabelProvider oldLabelProvider = this.labelProvider;
    if(oldLabelProvider == labelProvider) return;
    AttachableHelper.tryDetachFrom(this, oldLabelProvider);
    this.labelProvider = labelProvider;
    AttachableHelper.tryAttachTo(this, this.labelProvider);
    invalidateElement();
  }

  @Override
  public final void setMajorDelta(Comparable major) {
    // The delta must be an instance of the axis value type from getType().
    major = Guard.instanceOf(major, getType(), "Expected an instance of the %s type as Major Delta.");
    majorDeltaProperty.setStrongValue(major);
  }

  @Override
  public final void setMajorGridLineStyle(PenStyle value) {
    majorGridLineStyleProperty.setStrongValue(value);
  }

  @Override
  public final void setMajorTickLineLength(float value) {
    majorTickLineLengthProperty.setStrongValue(value);
  }

  @Override
  public final void setMajorTickLineStyle(PenStyle majorTickLineStyle) {
    majorTickLineStyleProperty.setStrongValue(majorTickLineStyle);
  }

  @Override
  public final void setMaxAutoTicks(int maxAutoTicks) {
    maxAutoTicksProperty.setStrongValue(maxAutoTicks);
  }

  @Override
  public final void setMinorDelta(Comparable minor) {
    minor = Guard.instanceOf(minor, getType(), "Expected an instance of the %s type as Minor Delta.");
    minorDeltaProperty.setStrongValue(minor);
  }

  @Override
  public final void setMinorGridLineStyle(PenStyle value) {
    minorGridLineStyleProperty.setStrongValue(value);
  }

  @Override
  public final void setMinorTickLineLength(float value) {
    minorTickLineLengthProperty.setStrongValue(value);
  }

  @Override
  public final void setMinorTickLineStyle(PenStyle minorTickLineStyle) {
    minorTickLineStyleProperty.setStrongValue(minorTickLineStyle);
  }

  @Override
  public final void setMinorsPerMajor(int value) {
    minorsPerMajorProperty.setStrongValue(value);
  }

  @Override
  public final void setTextFormatting(String value) {
    textFormattingProperty.setStrongValue(value);
  }

  @Override
  public final void setTickCoordinatesProvider(ITickCoordinatesProvider tickCoordinatesProvider) {
    Guard.notNull(tickCoordinatesProvider, "TickCoordinatesProvider should be not null");
    ITickCoordinatesProvider oldTickCoordinatesProvider = this.tickCoordinatesProvider;
    if(oldTickCoordinatesProvider == tickCoordinatesProvider) return;
    AttachableHelper.tryDetachFrom(this, oldTickCoordinatesProvider);
    this.tickCoordinatesProvider = tickCoordinatesProvider;
    AttachableHelper.tryAttachTo(this, this.tickCoordinatesProvider);
    invalidateElement();
  }

  @Override
  public final void setTickProvider(ITickProvider tickProvider) {
    Guard.notNull(tickProvider, "TickProvider should be not null");
    ITickProvider oldTickProvider = this.tickProvider;
    if(oldTickProvider == tickProvider) return;
    AttachableHelper.tryDetachFrom(this, oldTickProvider);
    this.tickProvider = tickProvider;
    AttachableHelper.tryAttachTo(this, this.tickProvider);
    invalidateElement();
  }

  protected void setVisibleRangeAnimator(IVisibleRangeAnimator visibleRangeAnimator) {
    Guard.notNull(visibleRangeAnimator, "VisibleRangeAnimator should not be null.");
    IVisibleRangeAnimator oldVisibleRangeAnimator = this.visibleRangeAnimator;
    if(oldVisibleRangeAnimator == visibleRangeAnimator) return;
    AttachableHelper.tryDetachFrom(this, oldVisibleRangeAnimator);
    this.visibleRangeAnimator = visibleRangeAnimator;
    AttachableHelper.tryAttachTo(this, this.visibleRangeAnimator);
    invalidateElement();
  }

  @Override
  public final IUpdateSuspender suspendUpdates() {
    return new UpdateSuspender(this);
  }

  /**
   * Hook called by the range observer when a range is invalid or breaks a zoom constraint; the
   * default leaves the range unchanged, which leads the observer to restore the last valid bounds.
   */
  protected void coerceVisibleRange(IRange<T> range) {}

  protected final void tryApplyVisibleRangeLimitTo(IRange<T> range) {
    // Clipping happens only when both a limit and a clip mode are set; clipTo changes the range in
    // place, so an observed visible range re-enters the range observer.
    Guard.notNull(range, "range");
    IRange<T> limit = this.visibleRangeLimit;
    RangeClipMode clipMode;
    if (limit != null && (clipMode = this.visibleRangeLimitMode) != null) {
      range.clipTo(limit, clipMode);
    }
  }

  @Override
  public void onDataRangeChanged() {
    DataRangeChangeListener dataRangeChangeListener = this.dataRangeChangeListener;
    if (dataRangeChangeListener != null) {
      dataRangeChangeListener.onDataRangeChanged(this);
    }
  }

  @Override
  public final void setMaximumZoomConstrain(Comparable maximumZoomConstrain) {
    // The new constraint is checked against getZoomConstrainType; this setter does not re-check
    // the current visible range itself.
    if (this.maximumZoomConstrain == maximumZoomConstrain) return;
    this.maximumZoomConstrain = Guard.instanceOf(maximumZoomConstrain, getZoomConstrainType(),
        "Expected an instance of the %s type as MaximumZoomConstrain.");
    invalidateElement();
  }

  @Override
  public final void setMinimalZoomConstrain(Comparable minimalZoomConstrain) {
    if (this.minimalZoomConstrain == minimalZoomConstrain) return;
    this.minimalZoomConstrain = Guard.instanceOf(minimalZoomConstrain, getZoomConstrainType(),
        "Expected an instance of the %s type as MinimalZoomConstrain.");
    invalidateElement();
  }

  @Override
  public final void setVisibleRange(IRange value) {
    // The same instance is a no-op, so observers are not moved.
    if(visibleRange == value)
      return;

    // The value must be non-null and an instance of getVisibleRangeType.
    IRange<T> range = Guard.instanceOfAndNotNull(value, getVisibleRangeType());
    IRange<T> visibleRange = this.visibleRange;
    // The observer leaves the old range so later edits to that object no longer affect this axis.
    visibleRange.removeRangeChangeObserver(visibleRangeChangeObserver);
    this.visibleRange = range;
    // When the bounds differ, the observer is called by hand with the old bounds as min and max,
    // which it treats as the last valid values for the buffer or for a restore.
    if (!range.equals(visibleRange))
      visibleRangeChangeObserver.onRangeChanged(visibleRange.getMin(), visibleRange.getMax(), range.getMin(), range.getMax(), 0);
    // The observer is attached only after the manual notification, so any coercion during that
    // call does not re-enter it.
    range.addRangeChangeObserver(visibleRangeChangeObserver);
  }

  @Override
  public final void setVisibleRangeLimit(IRange range) {
    IRange<T> limit = this.visibleRangeLimit;
    // Passing the current limit instance again is a no-op.
    if (limit == range) return;

    // The old limit stops driving clipping before it is replaced.
    if(limit != null)
      limit.removeRangeChangeObserver(visibleRangeLimitObserver);

    // Read back into the field so the later attach uses whatever Guard.as returned.
    limit = Guard.as(range, getVisibleRangeType());
    this.visibleRangeLimit = limit;
    if (limit != null) {
      // A new limit is applied to the current visible range at once rather than waiting for the
      // next range change.
      tryApplyVisibleRangeLimitTo(visibleRange);
    }

    limit = this.visibleRangeLimit;
    if(limit != null) {
      // From now on, any change to the limit range re-clips the visible range through
      // visibleRangeLimitObserver.
      limit.addRangeChangeObserver(visibleRangeLimitObserver);
    }
  }

  @Override
  public final void setGrowBy(IRange<Double> growBy) {
    if(this.growBy == growBy) {
      return;
    }
    this.growBy = growBy;
    invalidateElement();
  }

  @Override
  public final void setVisibility(int value) {
    // Equal values return early, so neither invalidation nor the hook runs.
    if(this.visibility == value) return;
    this.visibility = value;
    invalidateElement();
    // Subclass hook runs after invalidation with the new value.
    onVisibilityChanged(value);
  }

  @Override
  public final void setVisibleRangeLimitMode(RangeClipMode rangeClipMode) {
    if (this.visibleRangeLimitMode == rangeClipMode) return;
    this.visibleRangeLimitMode = rangeClipMode;
    // The current visible range is clipped again under the new mode; a null mode turns clipping
    // off.
    tryApplyVisibleRangeLimitTo(visibleRange);
  }

  /**
   * Empty by default; subclasses react to visibility changes here.
   */
  protected void onVisibilityChanged(int value) {
  }

  @Override
  public void decrementSuspend() {
    // do nothing. Derived classes can override this for custom processing.
  }

  protected abstract Comparable fromDouble(double value);

  @Override
  public final String getAxisId() {
    return axisId;
  }

  @Override
  public final IReadWriteLock getAxisParamsLock() {
    return axisParamsLock;
  }

  /**
   * With flipCoordinates set the subclass returns the range with its coordinates flipped.
   */
  @Override
  public abstract IRange<T> getDataRange(boolean flipCoordinates);

  @Override
  public final IRange<T> getDefaultNonZeroRange() {
    return defaultNonZeroRange;
  }

  @Override
  public final IRange<Double> getGrowBy() {
    return growBy;
  }

  @Override
  public final ILabelProvider getLabelProvider() {
    return labelProvider;
  }

  @Override
  public abstract IRange<T> getMaximumRange(boolean flipCoordinates);

  @Override
  public final Comparable getMaximumZoomConstrain() {
    return maximumZoomConstrain;
  }

  @Override
  public final Comparable getMinimalZoomConstrain() {
    return minimalZoomConstrain;
  }

  @Override
  public final IServiceContainer getServices() {
    return this.serviceContainer;
  }

  @Override
  public final ITickCoordinatesProvider getTickCoordinatesProvider() {
    return tickCoordinatesProvider;
  }

  @Override
  public final ITickProvider getTickProvider() {
    return tickProvider;
  }

  protected abstract Class<T> getType();

  @Override
  public final AtomicInteger getUpdateSuspenderCount() {
    return updateSuspenderCount;
  }

  @Override
  public final int getVisibility() {
    return visibility;
  }

  @Override
  public final IRange<T> getVisibleRange() {
    return visibleRange;
  }

  @Override
  public final IRange<T> getVisibleRangeLimit() {
    return visibleRangeLimit;
  }

  @Override
  public final RangeClipMode getVisibleRangeLimitMode() {
    return visibleRangeLimitMode;
  }

  protected IVisibleRangeAnimator getVisibleRangeAnimator() {
    return visibleRangeAnimator;
  }

  protected abstract Class<? extends IRange<T>> getVisibleRangeType();

  /**
   * force is true for the invalidateElement callback and false for redrawElement, so subclasses
   * can tell full invalidation from a redraw.
   */
  public abstract void invalidateElement(boolean force);

  /**
   * Called on every accepted visible range change and on flip changes, before invalidation.
   */
  protected abstract void recreateCalculator();

  @Override
  public void setDataRangeChangeListener(DataRangeChangeListener dataRangeChangeListener) {
    this.dataRangeChangeListener = dataRangeChangeListener;
  }

  @Override
  public void setVisibleRangeChangeListener(VisibleRangeChangeListener visibleRangeChangeListener) {
    this.visibleRangeChangeListener = visibleRangeChangeListener;
  }

  /**
   * Converts a data value to the double used by calculators and zoom constraint checks.
   */
  protected abstract double toDouble(Comparable dataValue);

  /**
   * Bound to the axis instance, so every property created with it invalidates this axis.
   */
  public final class InvalidateElementCallback implements IPropertyChangeListener {
    protected InvalidateElementCallback() {}

    @Override
    public void onPropertyChanged() {
      invalidateElement();
    }
  }

  protected final class RedrawElementCallback implements IPropertyChangeListener {
    @Override
    public void onPropertyChanged() {
      // false marks a redraw-only change to the subclass.
      invalidateElement(false);
    }
  }

  public final class InvalidateAndRecreateCalculatorsCallback implements IPropertyChangeListener {
    protected InvalidateAndRecreateCalculatorsCallback() {}

    @Override
    public void onPropertyChanged() {
      // Order matters: invalidating first would lay out with the old calculator.
      recreateCalculator();
      invalidateElement();
    }
  }

  /**
   * Whatever changes on the limit range, it simply re-clips the current visible range.
   */
  private class VisibleRangeLimitObserver implements IRangeChangeObserver<T> {

    @Override
    public void onRangeChanged(T min, T max, T previousMin, T previousMax, int rangeChangeFlags) {
      tryApplyVisibleRangeLimitTo(visibleRange);
    }
  }

  /**
   * Single entry point for visible range changes: coerce if needed, then accept and notify, or
   * restore the last valid bounds.
   */
  private final IRangeChangeObserver<T> visibleRangeChangeObserver = new IRangeChangeObserver<T>() {
    @Override
    public void onRangeChanged(T min, T max, T previousMin, T previousMax, int rangeChangeFlags) {
      IRange<T> visibleRange = getVisibleRange();
      // Coercion gets one chance before the range is re-checked below.
      if(!isValidVisibleRange(visibleRange) || !isZoomConstrainSatisfied(visibleRange)) {
        coerceVisibleRange(visibleRange);
      }

      IRange<T> buffer = visibleRangeBuffer;
      // Checked again because coerceVisibleRange may have fixed the range or left it as it was.
      if (isValidVisibleRange(visibleRange) && isZoomConstrainSatisfied(visibleRange)) {
        // The buffer keeps the min and max arguments and is passed as the old range to
        // onVisibleRangeChanged.
        buffer.setMinMax(min, max);
        // Listeners learn whether the change comes from a running animation.
        onVisibleRangeChanged(buffer, visibleRange, visibleRangeAnimator.isAnimating());
      } else {
        // restore the last valid values without notifying this observer again
        visibleRange.removeRangeChangeObserver(this);
        // min and max are the bounds before the rejected change; re-adding the observer afterwards
        // keeps it active for later changes.
        visibleRange.setMinMax(min, max);
        visibleRange.addRangeChangeObserver(this);
        // Logged as an error so a rejected range is visible without crashing; no listener is
        // notified for it.
        IxveVioDebugLogger.instance().logError("Axis", "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method", Objects.toString(visibleRange));
      }
    }
  };

  /**
   * Observer attached to the current limit range by setVisibleRangeLimit.
   */
  private final IRangeChangeObserver<T> visibleRangeLimitObserver = new VisibleRangeLimitObserver();
  /**
   * Fixed fallback range given to the constructor and exposed through getDefaultNonZeroRange.
   */
  private final IRange<T> defaultNonZeroRange;
  /**
   * Holds the bounds before the last accepted change; it is never replaced, only rewritten by the
   * observer.
   */
  private final IRange<T> visibleRangeBuffer;
  /**
   * Replaced by setVisibleRange, which moves the observer from the old object to the new one.
   */
  private IRange<T> visibleRange;
}
