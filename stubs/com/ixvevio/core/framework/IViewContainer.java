// Stand-in for the charting library's IViewContainer.
package com.ixvevio.core.framework;

import android.view.View;

public interface IViewContainer {
    void addView(View view);

    void removeView(View view);
}
