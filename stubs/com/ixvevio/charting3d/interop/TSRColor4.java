// Stand-in for the native 3D engine's TSRColor4.
package com.ixvevio.charting3d.interop;

public class TSRColor4 extends TSRVector4 {
}
