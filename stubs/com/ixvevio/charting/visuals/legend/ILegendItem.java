// Stand-in for the charting library's ILegendItem.
package com.ixvevio.charting.visuals.legend;

import android.view.View;

public interface ILegendItem {
    void bindSource(Object source, IxveVioLegend legend);

    View getItemView();
}
