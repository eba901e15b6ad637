// Stand-in for the native 3D engine's float vector.
package com.ixvevio.charting3d.interop;

import java.util.ArrayList;

public class Vectorf extends ArrayList<Float> {
}
