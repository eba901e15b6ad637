// Stand-in for the charting library's IRenderSurface3DRenderer.
package com.ixvevio.charting3d.visuals.rendering;

public interface IRenderSurface3DRenderer {
    void drawFrame(IxveVio3DViewport viewport);
}
