// Stand-in for the charting library's VertexSelectionModifier3D (vertex picking needs the renderer).
package com.ixvevio.charting3d.modifiers;

public class VertexSelectionModifier3D extends GestureModifierBase3D {
}
