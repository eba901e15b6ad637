// Stand-in for the charting library's HitTestInfo3D.
package com.ixvevio.charting3d.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.ICleanable;

public class HitTestInfo3D implements ICleanable {
    public int entityId = -1;
    public int vertexId = -1;
    public boolean isHit;

    @Override
    public void clear() {
        entityId = -1;
        vertexId = -1;
        isHit = false;
    }

    public final boolean isEmpty() {
        return vertexId == -1;
    }
}
