/*
 * Keeps the left and right outer axis areas of several surfaces at the same width. Each surface
 * added to the group gets a wrapping layout manager whose left and right strategies report their
 * measured width to the group. The group keeps the largest reported width per side, and each
 * strategy widens its own area to that maximum. After any member lays out, every member whose last
 * applied width differs from the current maximum is invalidated so it lays out again.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.LeftAlignmentOuterAxisLayoutStrategy;
import com.ixvevio.charting.layoutManagers.RightAlignmentOuterAxisLayoutStrategy;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link IxveVioVerticalGroup} groups {@link IxveVioSurface}'s together so their
 * left and right axis areas have the same size. Just wrap any instance of your
 * {@link IxveVioSurface}'s with {@link IxveVioVerticalGroup} to apply the synchronization
 *
 * <pre>
 *      For example:
 *      IxveVioVerticalGroup verticalGroup = new IxveVioVerticalGroup();
 *      verticalGroup.addSurfaceToGroup(surface1);
 *      verticalGroup.addSurfaceToGroup(surface2);
 * </pre>
 */
public class IxveVioVerticalGroup{
    /**
     * Every wrapper currently in the group; invalidateAll walks this list after any member
     * finishes a layout.
     */
    private final ArrayList<SyncLayoutManager> layoutManagers = new ArrayList<SyncLayoutManager>();

    /**
     * Natural (pre-widening) width per strategy instance, so each surface holds exactly one entry
     * per side.
     */
    private final HashMap<RightSyncStrategy,Integer> rightWidths = new HashMap<>();
    private final HashMap<LeftSyncStrategy, Integer> leftWidths = new HashMap<>();
    /**
     * Cached group maxima over the two maps; they change only in setLeftWidth and setRightWidth.
     */
    private int leftWidth, rightWidth;

    /**
     * Adds a {@link IxveVioSurface} to the group
     * @param surface the {@link IxveVioSurface} instance which shall be added to the group
     */
    public void addSurfaceToGroup(IxveVioSurface surface){
        LeftSyncStrategy leftStrategy = new LeftSyncStrategy();
        RightSyncStrategy rightStrategy = new RightSyncStrategy();

        // Only a DefaultLayoutManager is accepted, because the wrapper copies its six top, bottom
        // and inner strategies.
        DefaultLayoutManager manager = Guard.instanceOf(surface.getLayoutManager(), DefaultLayoutManager.class);

        SyncLayoutManager syncManager = new SyncLayoutManager(manager,leftStrategy,rightStrategy);

        // A zero entry never raises the maximum, because maxValue starts from 0.
        leftWidths.put(leftStrategy,0);
        rightWidths.put(rightStrategy,0);
        layoutManagers.add(syncManager);

        surface.setLayoutManager(syncManager);
    }

    /**
     * Removes a {@link IxveVioSurface} from the group
     * @param surface the {@link IxveVioSurface} instance which shall be removed from the group
     */
    public void removeSurfaceFromGroup(IxveVioSurface surface){

        // The surface must still carry the wrapper that addSurfaceToGroup installed.
        SyncLayoutManager syncManager = Guard.instanceOf(surface.getLayoutManager(), SyncLayoutManager.class);

        leftWidths.remove(syncManager.leftStrategy);
        rightWidths.remove(syncManager.rightStrategy);
        layoutManagers.remove(syncManager);
        surface.setLayoutManager(syncManager.originalManager);
    }

    private void setLeftWidth(LeftSyncStrategy leftStrategy, int width){
        leftWidths.put(leftStrategy, width);
        // The maximum is taken over every entry, including widths reported earlier by other
        // surfaces.
        leftWidth = maxValue(leftWidths);
    }

    private void setRightWidth(RightSyncStrategy rightStrategy, int width){
        rightWidths.put(rightStrategy,width);
        rightWidth = maxValue(rightWidths);
    }

    /**
     * The result is never below 0, and an empty map gives 0; for example {40, 60} gives 60.
     */
    private static int maxValue(HashMap<?, Integer> map){
        int i=0;
        for(Integer isize : map.values()){
            int size = isize;
            i = Math.max(i,size);
        }
        return i;
    }

    private void invalidateAll() {
        for (SyncLayoutManager syncManager : layoutManagers) {
            syncManager.invalidateIfChanged();
        }
    }

    private class LeftSyncStrategy extends LeftAlignmentOuterAxisLayoutStrategy{

        private int lastLeftWidth;

        @Override
        public void measureAxes(int width, int height, ChartLayoutState layoutState) {
            // The natural width is recorded before widening, so the map holds each surface's own
            // need rather than the group maximum it was forced to.
            super.measureAxes(width, height, layoutState);
            setLeftWidth(this, layoutState.leftOuterAreaSize);

            // Example: A reports 40 and B reports 60. When A measures first it gets 40; B then
            // gets 60, and A is re-measured later with 60.
            lastLeftWidth = layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize,leftWidth);
        }
    }

    private class RightSyncStrategy extends RightAlignmentOuterAxisLayoutStrategy{

        private int lastRightWidth;

        @Override
        public void measureAxes(int width, int height, ChartLayoutState layoutState) {

            super.measureAxes(width, height, layoutState);

            setRightWidth(this,layoutState.rightOuterAreaSize);

            // lastRightWidth keeps the width actually applied, which invalidateIfChanged compares
            // against the group value.
            lastRightWidth = layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize,rightWidth);
        }
    }

    private class SyncLayoutManager extends DefaultLayoutManager{

        private final DefaultLayoutManager originalManager;
        private final LeftSyncStrategy leftStrategy;
        private final RightSyncStrategy rightStrategy;

        @Override
        public Size onLayoutChart(int availableWidth, int availableHeight) {
            // Layout runs first so this surface's measurement has already updated the group maxima
            // before the other members are checked.
            Size result = super.onLayoutChart(availableWidth, availableHeight);
            invalidateAll();
            return result;
        }

        public SyncLayoutManager(
                DefaultLayoutManager originalManager,
                LeftSyncStrategy leftAlignmentOuterAxisLayoutStrategy,
                RightSyncStrategy rightAlignmentOuterAxisLayoutStrategy) {
            // Only the left and right outer strategies are replaced; the other six come from the
            // wrapped manager.
            super(leftAlignmentOuterAxisLayoutStrategy, rightAlignmentOuterAxisLayoutStrategy,
                  originalManager.topOuterAxesLayoutStrategy, originalManager.bottomOuterAxesLayoutStrategy,
                  originalManager.leftInnerAxesLayoutStrategy, originalManager.rightInnerAxesLayoutStrategy,
                  originalManager.topInnerAxesLayoutStrategy, originalManager.bottomInnerLayoutStrategy);

            this.originalManager		= originalManager;
            this.leftStrategy 			= leftAlignmentOuterAxisLayoutStrategy;
            this.rightStrategy 			= rightAlignmentOuterAxisLayoutStrategy;
        }

        // Re-lays out the surface when its outer axis areas differ from the group's widths
        public final void invalidateIfChanged(){
            // This surface is invalidated only when its applied width differs from the group
            // maximum. In the example, A (applied 40) is invalidated after B raises the maximum to
            // 60. After A's next layout it applies 60, matches, and the cycle stops.
            if(this.leftStrategy.lastLeftWidth != leftWidth ||
                    this.rightStrategy.lastRightWidth != rightWidth){
                parentSurface.invalidateElement();
            }
        }
    }
}
