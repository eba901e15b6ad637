/*
 * Grid series whose X and Z coordinates are not stored but generated from a start and a step,
 * while Y comes from the inherited grid. The typed start and step fields answer getXValueAt,
 * getZValueAt and the range updates. They are mirrored as doubles into UniformXValues and
 * UniformZValues, which serve the double providers and toXyzDoubleValues. Each setter therefore
 * writes both copies and then raises flag 1 for X or 4 for Z; setting an equal value returns
 * before any change or notification. Steps must be positive, and the defaults are start 0 and step
 * 1.
 */
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.charting3d.model.dataSeries.xyz.IXyzDataSeries3DValues;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.model.IRange;

public class UniformGridDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
    extends BaseGridDataSeries3D<TX, TY, TZ>
    implements IUniformGridDataSeries3DValues<TX, TY, TZ>, IXyzDataSeries3DValues<TX, TY, TZ> {
  /**
   * Field initializers run after the superclass constructor, so xMath and zMath already exist here
   * and these defaults are in place before the constructor builds the double providers from them.
   */
  private TX startX = xMath.getZeroValue();
  private TX stepX = xMath.fromDouble(1.0);

  private TZ startZ = zMath.getZeroValue();
  private TZ stepZ = zMath.fromDouble(1.0);

  /**
   * Double-valued mirrors of start and step; their start and step fields are package-visible, so
   * the setters below rewrite them in place.
   */
  private final UniformXValues xValues;
  private final UniformZValues zValues;

  public UniformGridDataSeries3D(final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType, final int xSize, final int zSize) {
    super(xType, yType, zType, xSize, zSize);
    this.xValues = new UniformXValues(xSize, xMath.toDouble(startX), xMath.toDouble(stepX));
    this.zValues = new UniformZValues(xSize, zMath.toDouble(startZ), zMath.toDouble(stepZ));
  }

  /**
   * X at index i is startX + stepX * i in TX arithmetic: with start 10 and step 2, index 3 gives
   * 16. No index bounds are checked.
   */
  @Override
  public final TX getXValueAt(final int xIndex) {
    return xMath.add(startX, xMath.mult(stepX, xIndex));
  }

  /**
   * Same formula for Z: with start 0 and step 0.5, index 4 gives 2.
   */
  @Override
  public final TZ getZValueAt(final int xIndex) {
    return zMath.add(startZ, zMath.mult(stepZ, xIndex));
  }

  /**
   * Equality is decided by xMath.compare, not equals; only the start of the X provider changes,
   * and its step is kept.
   */
  public final void setStartX(final TX value) {
    if (this.xMath.compare(startX, value) == 0) {
      return;
    }

    this.startX = value;

    // Keeps the double mirror in step with the typed value, so getXValues and toXyzDoubleValues
    // see the new start.
    xValues.start = xMath.toDouble(value);
    // change flags: 1 = X, 4 = Z
    onDataSeriesChanged(1);
  }

  public final void setStartZ(final TZ value) {
    if (this.zMath.compare(startZ, value) == 0) {
      return;
    }

    this.startZ = value;

    zValues.start = zMath.toDouble(value);
    onDataSeriesChanged(4);
  }

  public final void setStepX(final TX value) {
    if (this.xMath.compare(stepX, value) == 0) {
      return;
    }

    // Runs only after the equality return, so re-setting the current step skips validation; a zero
    // or negative step fails here before any field changes.
    Guard.isTrue(this.xMath.compare(value, this.xMath.getZeroValue()) > 0, "StepX should be greater than 0");

    this.stepX = value;
    xValues.step = this.xMath.toDouble(value);
    onDataSeriesChanged(1);
  }

  public final void setStepZ(final TZ value) {
    if (this.zMath.compare(stepZ, value) == 0) {
      return;
    }

    // Zero or negative Z steps are rejected before stepZ or the Z provider is touched.
    Guard.isTrue(this.zMath.compare(value, this.zMath.getZeroValue()) > 0, "StepY should be greater than 0");

    this.stepZ = value;
    this.zValues.step = this.zMath.toDouble(value);
    onDataSeriesChanged(4);
  }

  /**
   * Each output receives getCount() entries, one per grid cell; X and Z are generated by their
   * providers, and Y is read from the stored grid.
   */
  @Override
  public void toXyzDoubleValues(DoubleValues x, DoubleValues y, DoubleValues z) {
    final int size = getCount();

    xValues.getDoubleValues(x, 0, size);
    yValues.getDoubleValues(y, 0, size);
    zValues.getDoubleValues(z, 0, size);
  }

  @Override
  protected void updateXRange(IRange<TX> range) {
    // The range runs from startX to the coordinate at index xSize: with start 0, step 1 and xSize
    // 10 it is 0 to 10.
    range.setMinMax(startX, getXValueAt(xSize));
  }

  @Override
  protected void updateZRange(IRange<TZ> range) {
    // Same rule for Z: with start 5, step 2 and zSize 3 the range is 5 to 11.
    range.setMinMax(startZ, getZValueAt(zSize));
  }

  @Override
  public final TX getStartX() {
    return startX;
  }

  @Override
  public final TZ getStartZ() {
    return startZ;
  }

  @Override
  public final TX getStepX() {
    return stepX;
  }

  @Override
  public final TZ getStepZ() {
    return stepZ;
  }

  @Override
  public final IDoubleValuesProvider getXValues() {
    return xValues;
  }

  @Override
  public final IDoubleValuesProvider getZValues() {
    return zValues;
  }
}
