// Stand-in for the charting library's WorldDimensions: the size of the 3D world, with observers.
package com.ixvevio.charting3d.common.math;

import java.util.ArrayList;
import java.util.List;

public final class WorldDimensions extends Vector3 {
    private final List<WorldDimensionsChangeObserver> observers = new ArrayList<>();

    public WorldDimensions(float x, float y, float z) {
        super(x, y, z);
    }

    public void addObserver(WorldDimensionsChangeObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(WorldDimensionsChangeObserver observer) {
        observers.remove(observer);
    }
}
