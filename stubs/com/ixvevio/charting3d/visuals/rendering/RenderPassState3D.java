// Stand-in for the charting library's RenderPassState3D.
package com.ixvevio.charting3d.visuals.rendering;

import java.util.ArrayList;
import java.util.List;

public final class RenderPassState3D {
    public final boolean[] clipPlanes = new boolean[6];
    public final List<String> errors = new ArrayList<>();
    public boolean isVertexTexturesSupported;
    public float viewportWidth, viewportHeight;

    public void addError(String error) {
        errors.add(error);
    }
}
