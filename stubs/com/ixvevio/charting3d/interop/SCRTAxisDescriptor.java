// Stand-in for the native 3D engine's SCRTAxisDescriptor.
package com.ixvevio.charting3d.interop;

public class SCRTAxisDescriptor {
    private final Vectorf majors = new Vectorf(), minors = new Vectorf();
    private final Vectorwstr majorLabels = new Vectorwstr(), majorExpLabels = new Vectorwstr();
    private final SCRTTickStyle majorTickStyle = new SCRTTickStyle(), minorTickStyle = new SCRTTickStyle();
    private final SCRTTickStyle majorLineStyle = new SCRTTickStyle(), minorLineStyle = new SCRTTickStyle();
    private final SCRTTextStyle textStyle = new SCRTTextStyle();
    private final TSRVector4 bandColor = new TSRVector4(), borderColor = new TSRVector4();

    public Vectorf getM_afMajors() { return majors; }
    public Vectorf getM_afMinors() { return minors; }
    public Vectorwstr getM_astrMajorLabels() { return majorLabels; }
    public Vectorwstr getM_astrMajorExpLabels() { return majorExpLabels; }
    public SCRTTickStyle getM_MajorTickStyle() { return majorTickStyle; }
    public SCRTTickStyle getM_MinorTickStyle() { return minorTickStyle; }
    public SCRTTickStyle getM_MajorLineStyle() { return majorLineStyle; }
    public SCRTTickStyle getM_MinorLineStyle() { return minorLineStyle; }
    public SCRTTextStyle getM_TextStyle() { return textStyle; }
    public TSRVector4 getM_vBandColor() { return bandColor; }
    public TSRVector4 getM_vBorderColor() { return borderColor; }
    /**
     * Each setter from here down drops its value in this stub, while the native axis descriptor
     * keeps the setting for the renderer, so none of these settings can be read back here.
     */
    public void setM_bBandsEnabled(boolean value) { }
    public void setM_bLabelsEnabled(boolean value) { }
    public void setM_bMajorLinesEnabled(boolean value) { }
    public void setM_bMinorLinesEnabled(boolean value) { }
    public void setM_bMajorTicksEnabled(boolean value) { }
    public void setM_bMinorTicksEnabled(boolean value) { }
    public void setM_fBorderThickness(float value) { }
    public void setM_fRangeSize(float value) { }
    public void setM_fTextOffset(float value) { }
    public void setM_fTitleOffset(float value) { }
    public void setM_strTitle(String value) { }
}
