// Stand-in for the native 3D engine's SCRTTickStyle.
package com.ixvevio.charting3d.interop;

public class SCRTTickStyle {
    public int color;
    public float thickness, length;
}
