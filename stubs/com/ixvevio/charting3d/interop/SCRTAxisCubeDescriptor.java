// Stand-in for the native 3D engine's SCRTAxisCubeDescriptor: keeps the settings the chart writes so they read back.
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeDescriptor {
    private final SCRTAxisDescriptor x = new SCRTAxisDescriptor(), y = new SCRTAxisDescriptor(), z = new SCRTAxisDescriptor();
    private boolean visible = true;
    private int planeVisibilityMode, xyLabelsMode, zxLabelsMode, zyLabelsMode;

    public SCRTAxisDescriptor getM_xAxisDesc() { return x; }
    public SCRTAxisDescriptor getM_yAxisDesc() { return y; }
    public SCRTAxisDescriptor getM_zAxisDesc() { return z; }
    public boolean getM_bIsAxisCubeVisible() { return visible; }
    public void setM_bIsAxisCubeVisible(boolean value) { visible = value; }
    public int getM_ePlaneVisibilityMode() { return planeVisibilityMode; }
    public void setM_ePlaneVisibilityMode(int value) { planeVisibilityMode = value; }
    public int getM_eXyPlaneDrawLabelsMode() { return xyLabelsMode; }
    public void setM_eXyPlaneDrawLabelsMode(int value) { xyLabelsMode = value; }
    public int getM_eZxPlaneDrawLabelsMode() { return zxLabelsMode; }
    public void setM_eZxPlaneDrawLabelsMode(int value) { zxLabelsMode = value; }
    public int getM_eZyPlaneDrawLabelsMode() { return zyLabelsMode; }
    public void setM_eZyPlaneDrawLabelsMode(int value) { zyLabelsMode = value; }
    /**
     * delete releases nothing in this stub, while a native wrapper's delete frees the native
     * object behind it, which must not be used afterwards.
     */
    public void delete() { }
}
