// Stand-in for the charting library's R class (the ids its fragments use, with the values of charting3d.R).
package com.ixvevio.charting;

public final class R {
    private R() {}

    public static final class layout {
        public static final int ixvevio_default_cursor_modifier_tooltip_container=2131492908;
        public static final int ixvevio_default_tooltip_modifier_tooltip_container=2131492909;

        private layout() {}
    }
    public static final class styleable {
        public static final int[] IxveVioLegend = {
            16842948
        };
        public static final int IxveVioLegend_android_orientation=0;

        private styleable() {}
    }
}
