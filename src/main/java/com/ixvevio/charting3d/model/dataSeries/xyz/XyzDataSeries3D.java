/*
 * Stores a scatter series as three parallel lists for X, Y and Z, where the entries at index i in
 * all three form one point. Each mutator takes the inherited write lock, applies the same
 * operation to each list it touches, raises change flags for those axes and releases the lock in a
 * finally block. Range updates read the minimum and maximum straight from the lists.
 * toXyzDoubleValues converts the first getCount() entries of each list to doubles.
 */
package com.ixvevio.charting3d.model.dataSeries.xyz;

import com.ixvevio.charting3d.model.dataSeries.DataSeries3D;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

/**
 * Represents data for a scatter point represented by 3d vector.
 */
public class XyzDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>>
    extends DataSeries3D<TX, TY, TZ>
    implements IXyzDataSeries3D<TX, TY, TZ> {
  /**
   * A point exists only as matching entries at one index in all three lists, so every structural
   * change must reach all three; the fields are not final because clear(false) replaces the
   * instances.
   */
  private ISciList<TX> xList;
  private ISciList<TY> yList;
  private ISciList<TZ> zList;

  public XyzDataSeries3D(final Class<TX> xType, final Class<TY> yType, final Class<TZ> zType) {
    super(xType, yType, zType);
    // recreateLists uses the same factory arguments, so a series rebuilt by clear(false) starts
    // out like a newly constructed one.
    this.xList = SciListFactory.create(xType, 128);
    this.yList = SciListFactory.create(yType, 128);
    this.zList = SciListFactory.create(zType, 128);
  }

  /**
   * Keeps the existing instances, so providers returned earlier by getXValues and the other
   * getters see the emptied lists.
   */
  private void clearLists() {
    xList.clear();
    yList.clear();
    zList.clear();
  }

  /**
   * Installs new instances; providers returned earlier still refer to the old lists and their old
   * contents.
   */
  private void recreateLists() {
    xList = SciListFactory.create(xType, 128);
    yList = SciListFactory.create(yType, 128);
    zList = SciListFactory.create(zType, 128);
  }

  @Override
  public void append(TX x, TY y, TZ z) {
    lock.writeLock();
    try {
      xList.add(x);
      yList.add(y);
      zList.add(z);
      // change flags: 1 = X, 2 = Y, 4 = Z, 7 = all
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * reuseLists chooses between emptying the current lists and replacing them; either way all three
   * axes change, so flag 7 is raised.
   */
  @Override
  public final void clear(boolean reuseLists) {
    lock.writeLock();
    try {
      if (reuseLists) {
        clearLists();
      } else {
        recreateLists();
      }

      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public int getCount() {
    // The count comes from the X list alone, which relies on all three lists keeping the same
    // length.
    return xList.size();
  }

  /**
   * Inserts at the same index in each list, shifting every later point up by one, so the three
   * entries stay aligned.
   */
  @Override
  public void insert(int index, TX x, TY y, TZ z) {
    lock.writeLock();
    try {
      xList.add(index, x);
      yList.add(index, y);
      zList.add(index, z);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Inserts each sequence at the same index; callers pass sequences of equal length so later
   * points stay aligned across lists.
   */
  @Override
  public void insertRange(int index, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues) {
    lock.writeLock();
    try {
      xList.addRange(index, xValues);
      yList.addRange(index, yValues);
      zList.addRange(index, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Removes the entry at index from each list so that later points move down together.
   */
  @Override
  public void removeAt(int index) {
    lock.writeLock();
    try {
      xList.remove(index);
      yList.remove(index);
      zList.remove(index);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Removes count entries from each list starting at index: index 2 and count 3 remove points 2, 3
   * and 4.
   */
  @Override
  public void removeRange(int index, int count) {
    lock.writeLock();
    try {
      xList.removeRange(index, count);
      yList.removeRange(index, count);
      zList.removeRange(index, count);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void toXyzDoubleValues(DoubleValues x, DoubleValues y, DoubleValues z) {
    // The size is read once from the X list, so all three outputs get the same length: a 5-point
    // series yields entries 0 to 4 in each.
    final int size = getCount();

    xList.getDoubleValues(x, 0, size);
    yList.getDoubleValues(y, 0, size);
    zList.getDoubleValues(z, 0, size);
  }

  /**
   * Overwrites X values from startIndex on without changing the count, so only the X flag is
   * raised.
   */
  @Override
  public void updateRangeXAt(int startIndex, Iterable<TX> newValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, newValues);
      onDataSeriesChanged(1);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Overwrites all three axes from the same start index, so flag 7 is raised.
   */
  @Override
  public void updateRangeXyzAt(int startIndex, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, xValues);
      yList.setRange(startIndex, yValues);
      zList.setRange(startIndex, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Y-only overwrite; the flag is 2, so only Y is reported as changed.
   */
  @Override
  public void updateRangeYAt(int startIndex, Iterable<TY> newValues) {
    lock.writeLock();
    try {
      yList.setRange(startIndex, newValues);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Z-only overwrite, reported with flag 4.
   */
  @Override
  public void updateRangeZAt(int startIndex, Iterable<TZ> newValues) {
    lock.writeLock();
    try {
      zList.setRange(startIndex, newValues);
      onDataSeriesChanged(4);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Replaces one X value in place; the count and the other axes are untouched.
   */
  @Override
  public void updateXAt(int index, TX value) {
    lock.writeLock();
    try {
      xList.set(index, value);
      onDataSeriesChanged(1);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  protected void updateXRange(IRange<TX> range) {
    // Fills the range with the smallest and largest X in the list; Y and Z are computed the same
    // way below.
    xList.getMinMax(range);
  }

  /**
   * Replaces one whole point at index, with all three values written under a single lock.
   */
  @Override
  public void updateXyzAt(int index, TX x, TY y, TZ z) {
    lock.writeLock();
    try {
      xList.set(index, x);
      yList.set(index, y);
      zList.set(index, z);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateYAt(int index, TY value) {
    lock.writeLock();
    try {
      yList.set(index, value);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  protected void updateYRange(IRange<TY> range) {
    yList.getMinMax(range);
  }

  @Override
  public void updateZAt(int index, TZ value) {
    lock.writeLock();
    try {
      zList.set(index, value);
      onDataSeriesChanged(4);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  protected void updateZRange(IRange<TZ> range) {
    zList.getMinMax(range);
  }

  /**
   * Array overload of updateRangeXAt, with the same locking and flag; the Y and Z array forms
   * follow the same pattern.
   */
  @Override
  public void updateRangeXAt(int startIndex, TX[] newValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, newValues);
      onDataSeriesChanged(1);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateRangeYAt(int startIndex, TY[] newValues) {
    lock.writeLock();
    try {
      yList.setRange(startIndex, newValues);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateRangeZAt(int startIndex, TZ[] newValues) {
    lock.writeLock();
    try {
      zList.setRange(startIndex, newValues);
      onDataSeriesChanged(4);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void append(Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues) {
    lock.writeLock();
    try {
      this.xList.addRange(xValues);
      this.yList.addRange(yValues);
      this.zList.addRange(zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Array form of insertRange, with the same alignment rule as the Iterable form.
   */
  @Override
  public void insertRange(int index, TX[] xValues, TY[] yValues, TZ[] zValues) {
    lock.writeLock();
    try {
      xList.addRange(index, xValues);
      yList.addRange(index, yValues);
      zList.addRange(index, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Array form of updateRangeXyzAt; all three axes are rewritten from startIndex.
   */
  @Override
  public void updateRangeXyzAt(int startIndex, TX[] xValues, TY[] yValues, TZ[] zValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, xValues);
      yList.setRange(startIndex, yValues);
      zList.setRange(startIndex, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * IValues overload of updateRangeXAt; the Y and Z IValues forms that follow differ only in list
   * and flag.
   */
  @Override
  public void updateRangeXAt(int startIndex, IValues<TX> newValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, newValues);
      onDataSeriesChanged(1);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateRangeYAt(int startIndex, IValues<TY> newValues) {
    lock.writeLock();
    try {
      yList.setRange(startIndex, newValues);
      onDataSeriesChanged(2);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateRangeZAt(int startIndex, IValues<TZ> newValues) {
    lock.writeLock();
    try {
      zList.setRange(startIndex, newValues);
      onDataSeriesChanged(4);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Array form of append; each array goes to the end of its own list.
   */
  @Override
  public void append(TX[] xValues, TY[] yValues, TZ[] zValues) {
    lock.writeLock();
    try {
      this.xList.addRange(xValues);
      this.yList.addRange(yValues);
      this.zList.addRange(zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * IValues form of insertRange, under the same lock and flag 7.
   */
  @Override
  public void insertRange(int index, IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues) {
    lock.writeLock();
    try {
      xList.addRange(index, xValues);
      yList.addRange(index, yValues);
      zList.addRange(index, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  @Override
  public void updateRangeXyzAt(int startIndex, IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues) {
    lock.writeLock();
    try {
      xList.setRange(startIndex, xValues);
      yList.setRange(startIndex, yValues);
      zList.setRange(startIndex, zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * IValues form of append; the sequences should be equal in length, as for the other bulk
   * appends.
   */
  @Override
  public void append(IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues) {
    lock.writeLock();
    try {
      this.xList.addRange(xValues);
      this.yList.addRange(yValues);
      this.zList.addRange(zValues);
      onDataSeriesChanged(7);
    } finally {
      lock.writeUnlock();
    }
  }

  /**
   * Returns the live list rather than a copy; after clear(false) it no longer refers to the
   * series' current X list.
   */
  public final IDoubleValuesProvider getXValues() {
    return xList;
  }

  public final IDoubleValuesProvider getYValues() {
    return yList;
  }

  public final IDoubleValuesProvider getZValues() {
    return zList;
  }
}
