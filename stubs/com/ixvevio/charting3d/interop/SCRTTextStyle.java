// Stand-in for the native 3D engine's SCRTTextStyle.
package com.ixvevio.charting3d.interop;

public class SCRTTextStyle {
    /**
     * Each setter here drops its value in this stub, unlike the native text style, which keeps it.
     */
    public void setM_uiARGBColor(long color) {
    }

    public void setM_fSize(float size) {
    }

    public void setM_alignement(int alignment) {
    }

    public void setM_fDpiScaling(float scaling) {
    }

    public void setM_strFont(String font) {
    }
}
