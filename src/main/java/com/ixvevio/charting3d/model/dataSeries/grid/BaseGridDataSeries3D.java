/*
 * Holds a fixed-size grid of Y values addressed by X and Z positions, leaving X and Z coordinates
 * to subclasses. The constructor builds one IndexCalculator from xSize and zSize and passes it to
 * the GridData that stores Y, so both agree on how an (x, z) pair maps to storage. Every Y mutator
 * takes the inherited write lock, changes the grid, raises change flag 2 and releases the lock in
 * a finally block, so a throwing update still unlocks. The number of points is fixed at
 * construction, which is why clearing is rejected.
 */
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.charting3d.model.dataSeries.DataSeries3D;
import com.ixvevio.charting3d.model.dataSeries.GridData;
import com.ixvevio.charting3d.model.dataSeries.IndexCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.model.IRange;

public abstract class BaseGridDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
    extends DataSeries3D<TX, TY, TZ>
    implements IGridDataSeries3DValues<TX, TY, TZ> {
  protected final int xSize;
  protected final int zSize;
  /**
   * Total grid cells, computed once: a 4 by 3 grid gives 12, and getCount returns this without
   * reading the grid.
   */
  protected final int count;

  /**
   * Shared with yValues so that grid indexing and the calculator handed out by getIndexCalculator
   * always agree.
   */
  private final IndexCalculator indexCalculator;

  protected final GridData<TY> yValues;

  protected BaseGridDataSeries3D(final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType, final int xSize, final int zSize) {
    super(xType, yType, zType);
    this.xSize = xSize;
    this.zSize = zSize;
    this.count = this.xSize * this.zSize;
    this.indexCalculator = new IndexCalculator(xSize, zSize);
    this.yValues = new GridData<>(yType, indexCalculator);
  }

  /**
   * The grid size is fixed, so the series cannot be emptied; every call throws, whatever
   * reuseLists is.
   */
  @Override
  public void clear(boolean reuseLists) {
    throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
  }

  /**
   * Replaces the grid's Y contents from a flat value sequence through GridData.copyFrom; how the
   * sequence is laid over the cells is decided there.
   */
  public void copyFrom(final IValues<TY> yValues) {
    lock.writeLock();
    try {
      this.yValues.copyFrom(yValues);
      // change flag 2 marks the Y values as changed
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Read without taking the lock; indexing and bounds are handled by GridData.get.
   */
  @Override
  public final TY getYValueAt(final int xIndex, final int zIndex) {
    return this.yValues.get(xIndex, zIndex);
  }

  /**
   * Hands the whole row to GridData.pushRow under the write lock; where the row lands in the grid
   * is decided by GridData.
   */
  public final void pushRow(final TY[] row) {
    lock.writeLock();
    try {
      this.yValues.pushRow(row);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Writes the row into the grid row selected by zIndex, then raises the Y flag.
   */
  public void setRowAt(int zIndex, final TY[] row) {
    lock.writeLock();
    try {
      this.yValues.setRowAt(zIndex, row);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  public void updateYAt(int xIndex, int zIndex, TY value) {
    lock.writeLock();
    try {
      this.yValues.set(xIndex, zIndex, value);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Fills the supplied range with the smallest and largest Y in the grid; the scan itself is done
   * by GridData.
   */
  @Override
  protected void updateYRange(IRange<TY> range) {
    yValues.getMinMax(range);
  }

  /**
   * IValues overload of pushRow, with the same locking and flag as the array form.
   */
  public void pushRow(final IValues<TY> row) {
    lock.writeLock();
    try {
      this.yValues.pushRow(row);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * IValues overload of setRowAt, with the same locking and flag as the array form.
   */
  public void setRowAt(int zIndex, final IValues<TY> row) {
    lock.writeLock();
    try {
      this.yValues.setRowAt(zIndex, row);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public final int getCount() {
    return count;
  }

  public final IndexCalculator getIndexCalculator() {
    return indexCalculator;
  }

  @Override
  public final int getXSize() {
    return xSize;
  }

  /**
   * Returns the live grid, so later Y updates are visible through this provider.
   */
  @Override
  public final IDoubleValuesProvider getYValues() {
    return yValues;
  }

  @Override
  public final int getZSize() {
    return zSize;
  }
}
