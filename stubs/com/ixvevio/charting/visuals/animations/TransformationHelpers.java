// Stand-in for the charting library's TransformationHelpers.
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.model.FloatValues;

final class TransformationHelpers {
    private TransformationHelpers() {}

    static void copyData(FloatValues source, FloatValues destination) {
        destination.setSize(source.size());
        System.arraycopy(source.getItemsArray(), 0, destination.getItemsArray(), 0, source.size());
    }
}
