// Stand-in for the charting library's ThemeManager: one dark theme with fixed styles.
package com.ixvevio.charting.themes;

import android.content.Context;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public final class ThemeManager {
    public static final int DEFAULT_THEME = com.ixvevio.charting3d.R.style.IxveVio_SciChartv4DarkStyle;

    private static final IThemeProvider DEFAULT_PROVIDER = new IThemeProvider() {
        private final PenStyle majorGridLine = new SolidPenStyle(0xFF323539, true, 1f, null);
        private final PenStyle minorGridLine = new SolidPenStyle(0xFF232426, true, 1f, null);
        private final PenStyle cursorLine = new SolidPenStyle(0xAAFFFFFF, true, 1f, null);
        private final BrushStyle axisBands = new SolidBrushStyle(0x0DFFFFFF);
        private final FontStyle tickText = new FontStyle(12f, 0xFFA6A7AC);

        @Override public int getThemeId() { return DEFAULT_THEME; }
        @Override public boolean getIsDarkTheme() { return true; }
        @Override public PenStyle getMajorGridLineStyle() { return majorGridLine; }
        @Override public PenStyle getMinorGridLineStyle() { return minorGridLine; }
        @Override public BrushStyle getAxisBandsStyle() { return axisBands; }
        @Override public float getMajorTickLineLength() { return 6f; }
        @Override public float getMinorTickLineLength() { return 3f; }
        @Override public FontStyle getTickTextStyle() { return tickText; }
        @Override public PenStyle getCursorLineStyle() { return cursorLine; }
        @Override public PenStyle getRolloverLineStyle() { return cursorLine; }
        @Override public PenStyle getCrossPointerLineStyle() { return cursorLine; }
        @Override public int getLegendBackground() { return 0; }
    };

    private ThemeManager() {}

    /**
     * The themeId argument is ignored, so every id gives this same dark provider, whereas the
     * library returns the provider of the requested theme.
     */
    public static IThemeProvider getThemeProvider(int themeId) {
        return DEFAULT_PROVIDER;
    }

    public static void applyDefaultTheme(IThemeable themeable, Context context) {
        applyTheme(themeable, DEFAULT_THEME, context);
    }

    public static void applyTheme(IThemeable themeable, int themeId, Context context) {
        themeable.applyThemeProvider(getThemeProvider(themeId));
    }
}
