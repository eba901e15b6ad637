// Stand-in for the charting library's IEntityIdProvider.
package com.ixvevio.charting3d.visuals.primitives;

public interface IEntityIdProvider {
    int getEntityId();

    void releaseEntityId(int entityId);

    void clear();
}
