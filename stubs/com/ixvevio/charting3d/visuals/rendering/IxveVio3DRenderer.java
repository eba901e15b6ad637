// Stand-in for the charting library's IxveVio3DRenderer: frames draw nothing.
package com.ixvevio.charting3d.visuals.rendering;

import com.ixvevio.charting3d.visuals.IxveVioSurface3D;

public final class IxveVio3DRenderer implements IRenderSurface3DRenderer {
    private final IxveVioSurface3D surface;

    public IxveVio3DRenderer(IxveVioSurface3D surface) {
        this.surface = surface;
    }

    @Override
    public void drawFrame(IxveVio3DViewport viewport) {
    }
}
