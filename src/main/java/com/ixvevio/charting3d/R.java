package com.ixvevio.charting3d;

public final class R {
    private R() {}

    public static final class attr {
        public static final int axisBandsColor=2130903093;
        public static final int axisTooltipBackground=2130903094;
        public static final int axisTooltipTextColor=2130903095;
        public static final int axisTooltipTextSize=2130903096;
        public static final int bandFillDownColor=2130903102;
        public static final int bandFillUpColor=2130903103;
        public static final int bandStrokeDownColor=2130903104;
        public static final int bandStrokeUpColor=2130903105;
        public static final int candleStickFillDownColor=2130903122;
        public static final int candleStickFillUpColor=2130903123;
        public static final int candleStickStrokeDownColor=2130903124;
        public static final int candleStickStrokeUpColor=2130903125;
        public static final int columnFillColor=2130903148;
        public static final int columnLineColor=2130903149;
        public static final int cursorLineColor=2130903199;
        public static final int defaultAnnotationGripsBackgroundColor=2130903203;
        public static final int defaultAnnotationGripsStrokeColor=2130903204;
        public static final int defaultPieSegmentTitleTextColor=2130903205;
        public static final int defaultPieSegmentTitleTextSize=2130903206;
        public static final int defaultTextColor=2130903208;
        public static final int defaultTextSize=2130903209;
        public static final int isDarkTheme=2130903268;
        public static final int labelBackground=2130903272;
        public static final int legendBackground=2130903276;
        public static final int lineAnnotationLineColor=2130903277;
        public static final int lineAnnotationLineThickness=2130903278;
        public static final int lineSeriesColor=2130903280;
        public static final int majorGridLineColor=2130903298;
        public static final int majorGridLinesColor=2130903299;
        public static final int majorTickLineLength=2130903300;
        public static final int majorTickLinesLength=2130903301;
        public static final int minorGridLineColor=2130903306;
        public static final int minorGridLinesColor=2130903307;
        public static final int minorTickLineLength=2130903308;
        public static final int minorTickLinesLength=2130903309;
        public static final int mountainAreaColor=2130903310;
        public static final int mountainLineColor=2130903311;
        public static final int renderSurface=2130903346;
        public static final int renderableSeriesAreaBorderColor=2130903347;
        public static final int renderableSeriesAreaFillColor=2130903348;
        public static final int renderableSeriesAreaStrokeThickness=2130903349;
        public static final int rolloverLineColor=2130903351;
        public static final int rubberBandFillColor=2130903353;
        public static final int rubberBandStrokeColor=2130903354;
        public static final int ixveVioBackground=2130903355;
        public static final int textAnnotationBackgroundColor=2130903389;
        public static final int textAnnotationTextColor=2130903390;
        public static final int textAnnotationTextSize=2130903391;
        public static final int tickTextColor=2130903411;
        public static final int tickTextSize=2130903412;
        public static final int tickTextTypeFace=2130903413;
        public static final int titleTextSize=2130903425;

        private attr() {}
    }
    public static final class dimen {
        public static final int legendItemCheckBoxNegativeMargin=2131099747;
        public static final int legendItemMargin=2131099748;
        public static final int legendItemPointMarkerMargin=2131099749;
        public static final int legendItemPointMarkerWidth=2131099750;
        public static final int legendItemSeriesNameLeftMargin=2131099751;
        public static final int legendItemSeriesNameRightMargin=2131099752;
        public static final int legendModifierPadding=2131099753;
        public static final int legendTextSize=2131099754;

        private dimen() {}
    }
    public static final class drawable {
        public static final int sci_chart_black_steel_background=2131165371;
        public static final int sci_chart_black_steel_label_background=2131165372;
        public static final int sci_chart_black_steel_legend_background=2131165373;
        public static final int sci_chart_bright_spark_background=2131165374;
        public static final int sci_chart_bright_spark_label_background=2131165375;
        public static final int sci_chart_bright_spark_legend_background=2131165376;
        public static final int sci_chart_chrome_background=2131165377;
        public static final int sci_chart_chrome_label_background=2131165378;
        public static final int sci_chart_chrome_legend_background=2131165379;
        public static final int sci_chart_electric_background=2131165380;
        public static final int sci_chart_electric_label_background=2131165381;
        public static final int sci_chart_electric_legend_background=2131165382;
        public static final int sci_chart_expression_dark_background=2131165383;
        public static final int sci_chart_expression_dark_label_background=2131165384;
        public static final int sci_chart_expression_dark_legend_background=2131165385;
        public static final int sci_chart_expression_light_background=2131165386;
        public static final int sci_chart_expression_light_label_background=2131165387;
        public static final int sci_chart_expression_light_legend_background=2131165388;
        public static final int sci_chart_navy_blue_dark_background=2131165389;
        public static final int sci_chart_navy_blue_dark_label_background=2131165390;
        public static final int sci_chart_navy_blue_dark_legend_background=2131165391;
        public static final int sci_chart_oscilloscope_background=2131165392;
        public static final int sci_chart_oscilloscope_label_background=2131165393;
        public static final int sci_chart_oscilloscope_legend_background=2131165394;
        public static final int sci_chart_tooltip_background=2131165395;
        public static final int sci_chart_v4_dark_background=2131165396;
        public static final int sci_chart_v4_dark_label_background=2131165397;
        public static final int sci_chart_v4_dark_legend_background=2131165398;

        private drawable() {}
    }
    public static final class id {
        public static final int adornerLayer=2131296320;
        public static final int annotationOverlaySurface=2131296324;
        public static final int annotationUnderlaySurface=2131296325;
        public static final int axisModifierSurfaceArea=2131296328;
        public static final int canvas=2131296339;
        public static final int chartModifierSurface=2131296344;
        public static final int chartModifierSurface3d;
        public static final int colorMapView=2131296351;
        public static final int glSurface=2131296373;
        public static final int isVisible=2131296392;
        public static final int maximumTextView=2131296400;
        public static final int middleTextView=2131296403;
        public static final int minimumTextView=2131296404;
        public static final int name=2131296406;
        public static final int pointMarker=2131296419;
        public static final int renderSurface3d;
        public static final int renderableSeriesArea=2131296428;
        public static final int rotateLayout=2131296432;
        public static final int text=2131296476;
        public static final int texture=2131296480;

        static {
            chartModifierSurface3d=2131296345;
            renderSurface3d=2131296427;
        }

        private id() {}
    }
    public static final class layout {
        public static final int axis_marker_annotation_layout=2131492892;
        public static final int horizontal_legend_placeholder_layout=2131492898;
        public static final int legend_item=2131492901;
        public static final int ixvevio_default_cursor_modifier_tooltip_container=2131492908;
        public static final int ixvevio_default_tooltip_modifier_tooltip_container=2131492909;
        public static final int ixvevio_heatmap_colour_map_horizontal_layout=2131492910;
        public static final int ixvevio_heatmap_colour_map_vertical_layout=2131492911;
        public static final int ixvevio_surface3d_layout;
        public static final int scihart_surface_layout=2131492913;
        public static final int text_annotation_layout=2131492919;
        public static final int vertical_legend_placeholder_layout=2131492920;

        static {
            ixvevio_surface3d_layout=2131492912;
        }

        private layout() {}
    }
    public static final class style {
        public static final int IxveVio_BaseStyle=2131820738;
        public static final int IxveVio_BlackSteel=2131820739;
        public static final int IxveVio_Bright_Spark=2131820740;
        public static final int IxveVio_ChromeStyle=2131820741;
        public static final int IxveVio_ElectricStyle=2131820742;
        public static final int IxveVio_ExpressionDarkStyle=2131820743;
        public static final int IxveVio_ExpressionLightStyle=2131820744;
        public static final int IxveVio_NavyBlue=2131820745;
        public static final int IxveVio_OscilloscopeStyle=2131820746;
        public static final int IxveVio_SciChartv4DarkStyle=2131820747;

        private style() {}
    }
    public static final class styleable {
        public static final int[] IxveVioHeatmapColourMap = {
            16842948
        };
        public static final int IxveVioHeatmapColourMap_android_orientation=0;
        public static final int[] IxveVioLegend = {
            16842948
        };
        public static final int IxveVioLegend_android_orientation=0;
        public static final int[] IxveVioSurface = {
            2130903346
        };
        public static final int IxveVioSurface_renderSurface=0;
        public static final int[] ThemeProvider = {
            2130903093, 2130903094, 2130903095, 2130903096,
            2130903102, 2130903103, 2130903104, 2130903105,
            2130903122, 2130903123, 2130903124, 2130903125,
            2130903148, 2130903149, 2130903199, 2130903203,
            2130903204, 2130903205, 2130903206, 2130903208,
            2130903209, 2130903268, 2130903272, 2130903276,
            2130903277, 2130903278, 2130903280, 2130903298,
            2130903299, 2130903300, 2130903301, 2130903306,
            2130903307, 2130903308, 2130903309, 2130903310,
            2130903311, 2130903347, 2130903348, 2130903349,
            2130903351, 2130903353, 2130903354, 2130903355,
            2130903389, 2130903390, 2130903391, 2130903411,
            2130903412, 2130903413, 2130903425
        };
        public static final int ThemeProvider_axisBandsColor=0;
        public static final int ThemeProvider_axisTooltipBackground=1;
        public static final int ThemeProvider_axisTooltipTextColor=2;
        public static final int ThemeProvider_axisTooltipTextSize=3;
        public static final int ThemeProvider_bandFillDownColor=4;
        public static final int ThemeProvider_bandFillUpColor=5;
        public static final int ThemeProvider_bandStrokeDownColor=6;
        public static final int ThemeProvider_bandStrokeUpColor=7;
        public static final int ThemeProvider_candleStickFillDownColor=8;
        public static final int ThemeProvider_candleStickFillUpColor=9;
        public static final int ThemeProvider_candleStickStrokeDownColor=10;
        public static final int ThemeProvider_candleStickStrokeUpColor=11;
        public static final int ThemeProvider_columnFillColor=12;
        public static final int ThemeProvider_columnLineColor=13;
        public static final int ThemeProvider_cursorLineColor=14;
        public static final int ThemeProvider_defaultAnnotationGripsBackgroundColor=15;
        public static final int ThemeProvider_defaultAnnotationGripsStrokeColor=16;
        public static final int ThemeProvider_defaultPieSegmentTitleTextColor=17;
        public static final int ThemeProvider_defaultPieSegmentTitleTextSize=18;
        public static final int ThemeProvider_defaultTextColor=19;
        public static final int ThemeProvider_defaultTextSize=20;
        public static final int ThemeProvider_isDarkTheme=21;
        public static final int ThemeProvider_labelBackground=22;
        public static final int ThemeProvider_legendBackground=23;
        public static final int ThemeProvider_lineAnnotationLineColor=24;
        public static final int ThemeProvider_lineAnnotationLineThickness=25;
        public static final int ThemeProvider_lineSeriesColor=26;
        public static final int ThemeProvider_majorGridLineColor=27;
        public static final int ThemeProvider_majorGridLinesColor=28;
        public static final int ThemeProvider_majorTickLineLength=29;
        public static final int ThemeProvider_majorTickLinesLength=30;
        public static final int ThemeProvider_minorGridLineColor=31;
        public static final int ThemeProvider_minorGridLinesColor=32;
        public static final int ThemeProvider_minorTickLineLength=33;
        public static final int ThemeProvider_minorTickLinesLength=34;
        public static final int ThemeProvider_mountainAreaColor=35;
        public static final int ThemeProvider_mountainLineColor=36;
        public static final int ThemeProvider_renderableSeriesAreaBorderColor=37;
        public static final int ThemeProvider_renderableSeriesAreaFillColor=38;
        public static final int ThemeProvider_renderableSeriesAreaStrokeThickness=39;
        public static final int ThemeProvider_rolloverLineColor=40;
        public static final int ThemeProvider_rubberBandFillColor=41;
        public static final int ThemeProvider_rubberBandStrokeColor=42;
        public static final int ThemeProvider_ixveVioBackground=43;
        public static final int ThemeProvider_textAnnotationBackgroundColor=44;
        public static final int ThemeProvider_textAnnotationTextColor=45;
        public static final int ThemeProvider_textAnnotationTextSize=46;
        public static final int ThemeProvider_tickTextColor=47;
        public static final int ThemeProvider_tickTextSize=48;
        public static final int ThemeProvider_tickTextTypeFace=49;
        public static final int ThemeProvider_titleTextSize=50;

        private styleable() {}
    }
}
