// Stand-in for the charting library's SearchMode.
package com.ixvevio.data.numerics;

public enum SearchMode {
    Exact, Nearest, RoundDown, RoundUp
}
