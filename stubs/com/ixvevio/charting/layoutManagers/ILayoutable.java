// Stand-in for the charting library's ILayoutable.
package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

public interface ILayoutable {
    Rect getLayoutRect();
}
