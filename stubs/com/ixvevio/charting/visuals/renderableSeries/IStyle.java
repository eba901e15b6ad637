// Stand-in for the charting library's IStyle.
package com.ixvevio.charting.visuals.renderableSeries;

public interface IStyle {
    Class<?> getStyleableObjectType();
}
