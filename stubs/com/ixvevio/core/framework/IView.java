// Stand-in for the charting library's IView.
package com.ixvevio.core.framework;

import android.content.Context;

public interface IView {
    int getWidth();

    int getHeight();

    Context getContext();
}
