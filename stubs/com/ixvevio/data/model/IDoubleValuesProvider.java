// Stand-in for the charting library's IDoubleValuesProvider.
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.numerics.SearchMode;

public interface IDoubleValuesProvider {
    int size();

    double getDoubleValue(int index);

    void getDoubleValues(DoubleValues values, int startIndex, int count);

    void getDoubleValues(DoubleValues values, IntegerValues indices);

    int findIndex(double value, SearchMode searchMode, boolean mightBeUnsorted);
}
