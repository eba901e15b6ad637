// Stand-in for the charting library's ILegendItemsFactory.
package com.ixvevio.charting.visuals.legend;

public interface ILegendItemsFactory {
    ILegendItem createLegendItem(IxveVioLegend legend);
}
