// Stand-in for the charting library's PieHitTestInfo.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.ICleanable;

public class PieHitTestInfo implements ICleanable {
    public int segmentIndex = -1;
    public boolean isHit;

    @Override
    public void clear() {
        segmentIndex = -1;
        isHit = false;
    }

    public final boolean isEmpty() {
        return segmentIndex == -1;
    }
}
