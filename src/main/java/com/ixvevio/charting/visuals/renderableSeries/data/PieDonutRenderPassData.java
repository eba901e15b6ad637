/*
 * Base for pie and donut pass data: it owns a read-write lock and caches whether the last data
 * update produced any segments. isValid reports that cached flag, and clear and dispose set it
 * back to false.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.framework.DisposableBase;

public abstract class PieDonutRenderPassData extends DisposableBase implements IPieDonutRenderPassData
{
    private boolean hasSegments;
    
    protected final IReadWriteLock lock;
    
    public PieDonutRenderPassData()
    {
        lock = new ReadWriteLock();
    }

    @Override
    public void onBeginDataUpdate()
    {
    }

    /**
     * segmentsCount is read once here, when an update ends. isValid then returns the cached
     * answer, which stays as it is until the next update, clear or dispose.
     */
    @Override
    public void onEndDataUpdate()
    {
        hasSegments = segmentsCount() > 0;
    }

    @Override
    public void clear()
    {
        hasSegments = false;
    }

    @Override
    public void dispose()
    {
        hasSegments = false;
    }

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }
    
    @Override
    public boolean isValid()
    {
        return hasSegments;
    }
}
