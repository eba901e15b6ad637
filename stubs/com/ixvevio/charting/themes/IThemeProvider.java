// Stand-in for the charting library's IThemeProvider.
package com.ixvevio.charting.themes;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public interface IThemeProvider {
    int getThemeId();

    boolean getIsDarkTheme();

    PenStyle getMajorGridLineStyle();

    PenStyle getMinorGridLineStyle();

    BrushStyle getAxisBandsStyle();

    float getMajorTickLineLength();

    float getMinorTickLineLength();

    FontStyle getTickTextStyle();

    PenStyle getCursorLineStyle();

    PenStyle getRolloverLineStyle();

    PenStyle getCrossPointerLineStyle();

    int getLegendBackground();
}
