// Stand-in for the charting library's IPieDonutRenderPassData.
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;

public interface IPieDonutRenderPassData {
    void onBeginDataUpdate();

    void onEndDataUpdate();

    void clear();

    IReadWriteLock getLock();

    boolean isValid();

    int segmentsCount();
}
