// Stand-in for the charting library's DefaultEntityIdProvider: hands out ids, reusing released ones.
package com.ixvevio.charting3d.visuals.primitives;

import java.util.ArrayDeque;

public final class DefaultEntityIdProvider implements IEntityIdProvider {
    private final ArrayDeque<Integer> released = new ArrayDeque<>();
    private int next = 1;

    @Override
    public int getEntityId() {
        return released.isEmpty() ? next++ : released.pop();
    }

    @Override
    public void releaseEntityId(int entityId) {
        released.push(entityId);
    }

    @Override
    public void clear() {
        released.clear();
        next = 1;
    }
}
