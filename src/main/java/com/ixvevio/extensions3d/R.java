package com.ixvevio.extensions3d;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int axisBandsColor = 0x7f030035;
        public static final int axisTooltipBackground = 0x7f030036;
        public static final int axisTooltipTextColor = 0x7f030037;
        public static final int axisTooltipTextSize = 0x7f030038;
        public static final int bandFillDownColor = 0x7f03003e;
        public static final int bandFillUpColor = 0x7f03003f;
        public static final int bandStrokeDownColor = 0x7f030040;
        public static final int bandStrokeUpColor = 0x7f030041;
        public static final int candleStickFillDownColor = 0x7f030052;
        public static final int candleStickFillUpColor = 0x7f030053;
        public static final int candleStickStrokeDownColor = 0x7f030054;
        public static final int candleStickStrokeUpColor = 0x7f030055;
        public static final int columnFillColor = 0x7f03006c;
        public static final int columnLineColor = 0x7f03006d;
        public static final int cursorLineColor = 0x7f03009f;
        public static final int defaultAnnotationGripsBackgroundColor = 0x7f0300a3;
        public static final int defaultAnnotationGripsStrokeColor = 0x7f0300a4;
        public static final int defaultPieSegmentTitleTextColor = 0x7f0300a5;
        public static final int defaultPieSegmentTitleTextSize = 0x7f0300a6;
        public static final int defaultTextColor = 0x7f0300a8;
        public static final int defaultTextSize = 0x7f0300a9;
        public static final int isDarkTheme = 0x7f0300e4;
        public static final int labelBackground = 0x7f0300e8;
        public static final int legendBackground = 0x7f0300ec;
        public static final int lineAnnotationLineColor = 0x7f0300ed;
        public static final int lineAnnotationLineThickness = 0x7f0300ee;
        public static final int lineSeriesColor = 0x7f0300f0;
        public static final int majorGridLineColor = 0x7f030102;
        public static final int majorGridLinesColor = 0x7f030103;
        public static final int majorTickLineLength = 0x7f030104;
        public static final int majorTickLinesLength = 0x7f030105;
        public static final int minorGridLineColor = 0x7f03010a;
        public static final int minorGridLinesColor = 0x7f03010b;
        public static final int minorTickLineLength = 0x7f03010c;
        public static final int minorTickLinesLength = 0x7f03010d;
        public static final int mountainAreaColor = 0x7f03010e;
        public static final int mountainLineColor = 0x7f03010f;
        public static final int renderSurface = 0x7f030132;
        public static final int renderableSeriesAreaBorderColor = 0x7f030133;
        public static final int renderableSeriesAreaFillColor = 0x7f030134;
        public static final int renderableSeriesAreaStrokeThickness = 0x7f030135;
        public static final int rolloverLineColor = 0x7f030137;
        public static final int rubberBandFillColor = 0x7f030139;
        public static final int rubberBandStrokeColor = 0x7f03013a;
        public static final int ixveVioBackground = 0x7f03013b;
        public static final int textAnnotationBackgroundColor = 0x7f03015d;
        public static final int textAnnotationTextColor = 0x7f03015e;
        public static final int textAnnotationTextSize = 0x7f03015f;
        public static final int tickTextColor = 0x7f030173;
        public static final int tickTextSize = 0x7f030174;
        public static final int tickTextTypeFace = 0x7f030175;
        public static final int titleTextSize = 0x7f030181;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int legendItemCheckBoxNegativeMargin = 0x7f060063;
        public static final int legendItemMargin = 0x7f060064;
        public static final int legendItemPointMarkerMargin = 0x7f060065;
        public static final int legendItemPointMarkerWidth = 0x7f060066;
        public static final int legendItemSeriesNameLeftMargin = 0x7f060067;
        public static final int legendItemSeriesNameRightMargin = 0x7f060068;
        public static final int legendModifierPadding = 0x7f060069;
        public static final int legendTextSize = 0x7f06006a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sci_chart_black_steel_background = 0x7f0700bb;
        public static final int sci_chart_black_steel_label_background = 0x7f0700bc;
        public static final int sci_chart_black_steel_legend_background = 0x7f0700bd;
        public static final int sci_chart_bright_spark_background = 0x7f0700be;
        public static final int sci_chart_bright_spark_label_background = 0x7f0700bf;
        public static final int sci_chart_bright_spark_legend_background = 0x7f0700c0;
        public static final int sci_chart_chrome_background = 0x7f0700c1;
        public static final int sci_chart_chrome_label_background = 0x7f0700c2;
        public static final int sci_chart_chrome_legend_background = 0x7f0700c3;
        public static final int sci_chart_electric_background = 0x7f0700c4;
        public static final int sci_chart_electric_label_background = 0x7f0700c5;
        public static final int sci_chart_electric_legend_background = 0x7f0700c6;
        public static final int sci_chart_expression_dark_background = 0x7f0700c7;
        public static final int sci_chart_expression_dark_label_background = 0x7f0700c8;
        public static final int sci_chart_expression_dark_legend_background = 0x7f0700c9;
        public static final int sci_chart_expression_light_background = 0x7f0700ca;
        public static final int sci_chart_expression_light_label_background = 0x7f0700cb;
        public static final int sci_chart_expression_light_legend_background = 0x7f0700cc;
        public static final int sci_chart_navy_blue_dark_background = 0x7f0700cd;
        public static final int sci_chart_navy_blue_dark_label_background = 0x7f0700ce;
        public static final int sci_chart_navy_blue_dark_legend_background = 0x7f0700cf;
        public static final int sci_chart_oscilloscope_background = 0x7f0700d0;
        public static final int sci_chart_oscilloscope_label_background = 0x7f0700d1;
        public static final int sci_chart_oscilloscope_legend_background = 0x7f0700d2;
        public static final int sci_chart_tooltip_background = 0x7f0700d3;
        public static final int sci_chart_v4_dark_background = 0x7f0700d4;
        public static final int sci_chart_v4_dark_label_background = 0x7f0700d5;
        public static final int sci_chart_v4_dark_legend_background = 0x7f0700d6;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adornerLayer = 0x7f090040;
        public static final int annotationOverlaySurface = 0x7f090044;
        public static final int annotationUnderlaySurface = 0x7f090045;
        public static final int axisModifierSurfaceArea = 0x7f090048;
        public static final int canvas = 0x7f090053;
        public static final int chartModifierSurface = 0x7f090058;
        public static final int chartModifierSurface3d = 0x7f090059;
        public static final int colorMapView = 0x7f09005f;
        public static final int glSurface = 0x7f090075;
        public static final int isVisible = 0x7f090088;
        public static final int maximumTextView = 0x7f090090;
        public static final int middleTextView = 0x7f090093;
        public static final int minimumTextView = 0x7f090094;
        public static final int name = 0x7f090096;
        public static final int pointMarker = 0x7f0900a3;
        public static final int renderSurface3d = 0x7f0900ab;
        public static final int renderableSeriesArea = 0x7f0900ac;
        public static final int rotateLayout = 0x7f0900b0;
        public static final int text = 0x7f0900dc;
        public static final int texture = 0x7f0900e0;

        private id() {
        }
    }

    public static final class layout {
        public static final int axis_marker_annotation_layout = 0x7f0c001c;
        public static final int horizontal_legend_placeholder_layout = 0x7f0c0022;
        public static final int legend_item = 0x7f0c0025;
        public static final int ixvevio_default_cursor_modifier_tooltip_container = 0x7f0c002c;
        public static final int ixvevio_default_tooltip_modifier_tooltip_container = 0x7f0c002d;
        public static final int ixvevio_heatmap_colour_map_horizontal_layout = 0x7f0c002e;
        public static final int ixvevio_heatmap_colour_map_vertical_layout = 0x7f0c002f;
        public static final int ixvevio_surface3d_layout = 0x7f0c0030;
        public static final int scihart_surface_layout = 0x7f0c0031;
        public static final int text_annotation_layout = 0x7f0c0037;
        public static final int vertical_legend_placeholder_layout = 0x7f0c0038;

        private layout() {
        }
    }

    public static final class style {
        public static final int IxveVio_BaseStyle = 0x7f1100c2;
        public static final int IxveVio_BlackSteel = 0x7f1100c3;
        public static final int IxveVio_Bright_Spark = 0x7f1100c4;
        public static final int IxveVio_ChromeStyle = 0x7f1100c5;
        public static final int IxveVio_ElectricStyle = 0x7f1100c6;
        public static final int IxveVio_ExpressionDarkStyle = 0x7f1100c7;
        public static final int IxveVio_ExpressionLightStyle = 0x7f1100c8;
        public static final int IxveVio_NavyBlue = 0x7f1100c9;
        public static final int IxveVio_OscilloscopeStyle = 0x7f1100ca;
        public static final int IxveVio_SciChartv4DarkStyle = 0x7f1100cb;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] IxveVioHeatmapColourMap = {android.R.attr.orientation};
        public static final int[] IxveVioLegend = {android.R.attr.orientation};
        public static final int[] IxveVioSurface = {0x7f030132};
        public static final int IxveVioHeatmapColourMap_android_orientation = 0;
        public static final int IxveVioLegend_android_orientation = 0;
        public static final int IxveVioSurface_renderSurface = 0;
        public static final int[] ThemeProvider = {
                0x7f030035, 0x7f030036, 0x7f030037, 0x7f030038, 0x7f03003e,
                0x7f03003f, 0x7f030040, 0x7f030041, 0x7f030052, 0x7f030053,
                0x7f030054, 0x7f030055, 0x7f03006c, 0x7f03006d, 0x7f03009f,
                0x7f0300a3, 0x7f0300a4, 0x7f0300a5, 0x7f0300a6, 0x7f0300a8,
                0x7f0300a9, 0x7f0300e4, 0x7f0300e8, 0x7f0300ec, 0x7f0300ed,
                0x7f0300ee, 0x7f0300f0, 0x7f030102, 0x7f030103, 0x7f030104,
                0x7f030105, 0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d,
                0x7f03010e, 0x7f03010f, 0x7f030133, 0x7f030134, 0x7f030135,
                0x7f030137, 0x7f030139, 0x7f03013a, 0x7f03013b, 0x7f03015d,
                0x7f03015e, 0x7f03015f, 0x7f030173, 0x7f030174, 0x7f030175,
                0x7f030181
        };
        public static final int ThemeProvider_axisBandsColor = 0;
        public static final int ThemeProvider_axisTooltipBackground = 1;
        public static final int ThemeProvider_axisTooltipTextColor = 2;
        public static final int ThemeProvider_axisTooltipTextSize = 3;
        public static final int ThemeProvider_bandFillDownColor = 4;
        public static final int ThemeProvider_bandFillUpColor = 5;
        public static final int ThemeProvider_bandStrokeDownColor = 6;
        public static final int ThemeProvider_bandStrokeUpColor = 7;
        public static final int ThemeProvider_candleStickFillDownColor = 8;
        public static final int ThemeProvider_candleStickFillUpColor = 9;
        public static final int ThemeProvider_candleStickStrokeDownColor = 10;
        public static final int ThemeProvider_candleStickStrokeUpColor = 11;
        public static final int ThemeProvider_columnFillColor = 12;
        public static final int ThemeProvider_columnLineColor = 13;
        public static final int ThemeProvider_cursorLineColor = 14;
        public static final int ThemeProvider_defaultAnnotationGripsBackgroundColor = 15;
        public static final int ThemeProvider_defaultAnnotationGripsStrokeColor = 16;
        public static final int ThemeProvider_defaultPieSegmentTitleTextColor = 17;
        public static final int ThemeProvider_defaultPieSegmentTitleTextSize = 18;
        public static final int ThemeProvider_defaultTextColor = 19;
        public static final int ThemeProvider_defaultTextSize = 20;
        public static final int ThemeProvider_isDarkTheme = 21;
        public static final int ThemeProvider_labelBackground = 22;
        public static final int ThemeProvider_legendBackground = 23;
        public static final int ThemeProvider_lineAnnotationLineColor = 24;
        public static final int ThemeProvider_lineAnnotationLineThickness = 25;
        public static final int ThemeProvider_lineSeriesColor = 26;
        public static final int ThemeProvider_majorGridLineColor = 27;
        public static final int ThemeProvider_majorGridLinesColor = 28;
        public static final int ThemeProvider_majorTickLineLength = 29;
        public static final int ThemeProvider_majorTickLinesLength = 30;
        public static final int ThemeProvider_minorGridLineColor = 31;
        public static final int ThemeProvider_minorGridLinesColor = 32;
        public static final int ThemeProvider_minorTickLineLength = 33;
        public static final int ThemeProvider_minorTickLinesLength = 34;
        public static final int ThemeProvider_mountainAreaColor = 35;
        public static final int ThemeProvider_mountainLineColor = 36;
        public static final int ThemeProvider_renderableSeriesAreaBorderColor = 37;
        public static final int ThemeProvider_renderableSeriesAreaFillColor = 38;
        public static final int ThemeProvider_renderableSeriesAreaStrokeThickness = 39;
        public static final int ThemeProvider_rolloverLineColor = 40;
        public static final int ThemeProvider_rubberBandFillColor = 41;
        public static final int ThemeProvider_rubberBandStrokeColor = 42;
        public static final int ThemeProvider_ixveVioBackground = 43;
        public static final int ThemeProvider_textAnnotationBackgroundColor = 44;
        public static final int ThemeProvider_textAnnotationTextColor = 45;
        public static final int ThemeProvider_textAnnotationTextSize = 46;
        public static final int ThemeProvider_tickTextColor = 47;
        public static final int ThemeProvider_tickTextSize = 48;
        public static final int ThemeProvider_tickTextTypeFace = 49;
        public static final int ThemeProvider_titleTextSize = 50;

        private styleable() {
        }
    }
}
