// Stand-in for the charting library's ITooltipContainer.
package com.ixvevio.charting.modifiers.behaviors;

import android.view.View;

public interface ITooltipContainer {
    void addView(View view);

    void removeView(View view);

    int getTooltipContainerBackgroundColor();
}
