/*
 * Selects pie segments by tapping: a tap is converted to modifier-surface coordinates and hit
 * tested against each series in turn. The segment hit in the first series with a valid hit has its
 * selection flipped. A long press clears the selection on every selected series and all of their
 * segments. When segments become selected, or when a new selected-segment style is set, the style
 * is given to selected segments that have none yet and whose class the style can apply to.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PieSegmentSelectionModifier extends PieChartGestureModifierBase
{
    /**
     * Maps a pie series to the series info returned by its series info provider.
     */
    private static final Func1<IPieRenderableSeries, PieSeriesInfo> seriesInfoSelector = new Func1<IPieRenderableSeries, PieSeriesInfo>()
    {
        @Override
        public PieSeriesInfo func(final IPieRenderableSeries obj)
        {
            return obj.getSeriesInfoProvider().getSeriesInfo();
        }
    };
    
    /**
     * Reused for every tap so that no new point is allocated; it starts as NaN until the first tap
     * sets it.
     */
    private final PointF tapPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * Shared across all series in a tap; each hitTest call overwrites it, so only the current
     * series' result is read.
     */
    private final PieHitTestInfo hitTestInfo = new PieHitTestInfo();
    private IStyle selectedSegmentStyle;

    /**
     * Walks the selected segments of each selected series on the parent surface; does nothing
     * while detached.
     */
    private void applyStyleToSelectedSegments()
    {
        final ISciPieChartSurface parentSurface = getParentSurface();
        
        if (parentSurface != null)
        {
            for(IPieRenderableSeries renderableSeries : parentSurface.getSelectedRenderableSeries())
            {
                final ObservableCollection<IPieSegment> selectedSegmentsCollection = renderableSeries.getSelectedSegmentsCollection();
                
                for (IPieSegment selectedSegment : selectedSegmentsCollection)
                {
                    trySetStyle(selectedSegment);
                }
            }
        }
    }

    protected void deselectAll()
    {
        // Loops over a snapshot, so changes to the surface's selected-series list made while
        // deselecting cannot disturb the loop. Unlike the style pass above, this line assumes a
        // parent surface is present.
        List<IPieRenderableSeries> selectedSeries = new ArrayList<IPieRenderableSeries>(getParentSurface().getSelectedRenderableSeries());

        if (selectedSeries.isEmpty())
            return;

        for(int i = 0, selectedSeriesCount = selectedSeries.size(); i < selectedSeriesCount; i++)
        {
            final IPieRenderableSeries renderableSeries = selectedSeries.get(i);
            
            renderableSeries.setIsSelected(false);
            // The series is deselected first, then every one of its segments, selected or not, is
            // set to unselected.
            deselectSegments(renderableSeries);
        }
    }

    protected boolean isHitPointValid(PieHitTestInfo hitTestInfo)
    {
        // A hit counts only when the info is not empty and its hit flag is set.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        super.onLongPress(event);

        // The base long-press handling runs first; a long press then clears all selection.
        deselectAll();
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
        super.onSelectedSegmentsCollectionChanged(args);

        // Re-applies the style only when items were added, so removals alone leave segments
        // untouched.
        if (!ListUtil.isNullOrEmpty(args.getNewItems()))
        {
            applyStyleToSelectedSegments();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        // The tap is stored in screen coordinates, then converted in place to modifier-surface
        // coordinates before hit testing.
        tapPoint.set(event.getX(), event.getY());

        getPointRelativeTo(tapPoint, getModifierSurface());

        tryPerformSelection(tapPoint);

        // Returns true whether or not a segment was hit.
        return true;
    }

    protected void tryPerformSelection(PointF tapPoint)
    {
        final ISciPieChartSurface parentSurface = getParentSurface();
        
        if (parentSurface == null)
        {
            return;
        }
        
        final ObservableCollection<IPieRenderableSeries> renderableSeries = parentSurface.getRenderableSeries();

        // If no renderable series, nothing to hit test to
        if (renderableSeries == null)
        {
            return;
        }

        // Series are tried in collection order, and the first one with a valid hit that has a
        // segment collection ends the loop. Series without a hit, or without segments, are
        // skipped.
        for(int i = 0; i < renderableSeries.size(); i++)
        {
            final IPieRenderableSeries currentSeries = renderableSeries.get(i);
        
            currentSeries.hitTest(hitTestInfo, tapPoint.x, tapPoint.y);

            if(!isHitPointValid(hitTestInfo))
            {
                continue;
            }

            int segmentIndex = hitTestInfo.segmentIndex;

            final ObservableCollection<IPieSegment> segments = currentSeries.getSegmentsCollection();
            
            if (segments == null)
            {
                continue;
            }
            
            // The hit test's segment index is used directly to index the series' segment
            // collection.
            final IPieSegment segment = segments.get(segmentIndex);
            
            // Flips the selection, so tapping a selected segment deselects it.
            segment.setIsSelected(!segment.getIsSelected());
            
            break;
        }
    }
    
    protected void trySetStyle(IPieSegment segment)
    {
        if (selectedSegmentStyle != null)
        {
            // The style applies only if the segment's runtime class is the style's styleable type
            // or a subclass of it.
            boolean isSelectableSegment = selectedSegmentStyle.getStyleableObjectType().isAssignableFrom(segment.getClass()); 
            
            // A segment that already has its own selected style keeps it; this style only fills
            // empty slots.
            if (segment.getSelectedSegmentStyle() == null && isSelectableSegment) 
            {
                segment.setSelectedSegmentStyle(selectedSegmentStyle);
            }
        }
    }
    
    public final void setSelectedSegmentStyle(IStyle selectedSegmentStyle)
    {
        // Setting the same instance again skips the re-apply pass.
        if (this.selectedSegmentStyle == selectedSegmentStyle)
            return;

        this.selectedSegmentStyle = selectedSegmentStyle;
        
        applyStyleToSelectedSegments();
    }

    private void deselectSegments(IPieRenderableSeries renderableSeries)
    {
        final ObservableCollection<IPieSegment> segmentsCollection = renderableSeries.getSegmentsCollection();

        // Nothing to deselect when the series has a null or empty segment collection.
        if (ListUtil.isNullOrEmpty(segmentsCollection))
        {
            return;
        }
        
        for(int j = 0, segmentsCount = segmentsCollection.size(); j < segmentsCount; j++)
        {
           final IPieSegment segment = segmentsCollection.get(j);
           
           segment.setIsSelected(false);
        }
    }

    public final IStyle getSelectedSegmentStyle()
    {
        return selectedSegmentStyle;
    }
}
