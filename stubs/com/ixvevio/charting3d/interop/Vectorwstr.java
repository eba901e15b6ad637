// Stand-in for the native 3D engine's wide-string vector.
package com.ixvevio.charting3d.interop;

import java.util.ArrayList;

public class Vectorwstr extends ArrayList<String> {
}
