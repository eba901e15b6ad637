/*
 * Computes coordinates on demand as start + step * sourceIndex instead of storing them, and
 * subclasses decide through toSourceIndex how a flat position maps to the index used in that
 * formula. start and step are package-visible and mutable, so the owning grid series can change
 * them in place; itemCount is fixed at construction. Searching by value is not supported.
 */
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.numerics.SearchMode;

abstract class UniformValuesBase implements IDoubleValuesProvider {

  final int itemCount;
  double start, step;

  public UniformValuesBase(final int itemCount, final double start, final double step) {
    this.itemCount = itemCount;
    this.start = start;
    this.step = step;
  }

  @Override
  public int findIndex(double value, SearchMode searchMode, boolean mightBeUnsorted) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final double getDoubleValue(final int index) {
    // With start 2, step 0.5 and a source index of 4, the result is 2 + 4 * 0.5 = 4.0.
    int idx = this.toSourceIndex(index);
    return this.start + idx * this.step;
  }

  /**
   * Maps the caller's position to the index used in the formula; every lookup goes through it,
   * including both bulk methods.
   */
  protected abstract int toSourceIndex(int index);

  @Override
  public void getDoubleValues(final DoubleValues values, final IntegerValues indices) {
    // The output size follows the number of indices, not itemCount, and each index is mapped on
    // its own, so repeated or unordered indices are fine.
    int itemCount = indices.size();

    values.setSize(itemCount);
    double[] valuesArray = values.getItemsArray();
    int[] indicesArray = indices.getItemsArray();

    for (int i = 0; i < itemCount; i++) {
      valuesArray[i] = getDoubleValue(indicesArray[i]);
    }
  }

  @Override
  public void getDoubleValues(final DoubleValues values, final int startIndex, final int count) {
    // The output is resized to count and filled with consecutive positions from startIndex: with
    // startIndex 3 and count 2, positions 3 and 4.
    values.setSize(count);
    double[] valuesArray = values.getItemsArray();

    for (int i = 0; i < count; i++) {
      valuesArray[i] = getDoubleValue(startIndex + i);
    }
  }

  @Override
  public int size() {
    // Reports the fixed item count; changing start or step does not affect it.
    return itemCount;
  }
}
