// Stand-in for the charting library's SelectionPassManager: no selection pass is rendered, so no
// entity or vertex is ever picked.
package com.ixvevio.charting3d.utility;

import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;

import java.util.HashSet;
import java.util.Set;

public final class SelectionPassManager implements ISelectionPassManager {
    private final Set<Object> requesters = new HashSet<>();

    public SelectionPassManager(IIxveVioSurface3D surface) {
    }

    public static long getSelectionId(float x, float y) {
        return -1L;
    }

    public static int getEntityId(long packedId) {
        return (int) (packedId >> 32);
    }

    public static int getVertexId(long packedId) {
        return (int) packedId;
    }

    @Override
    public void tryEnableSelectionPassFor(Object requester) {
        requesters.add(requester);
    }

    @Override
    public void tryDisableSelectionPassFor(Object requester) {
        requesters.remove(requester);
    }
}
