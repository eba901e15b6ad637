/*
 * Assembles a ModifierGroup3D through a two-level fluent chain. Each with*Modifier call returns an
 * inner builder that wraps a newly created modifier. Calling that inner builder's build() appends
 * the modifier to this group and hands back the outer builder, so the chain can continue with the
 * next modifier. Inner builders share a self-typed base whose getThis() lets the shared setters
 * return the concrete builder type. The outer build() returns the group that every inner build()
 * wrote into.
 */
package com.ixvevio.extensions3d.builders;

import android.content.Context;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.modifiers.ChartModifierBase3D;
import com.ixvevio.charting3d.modifiers.CrosshairMode;
import com.ixvevio.charting3d.modifiers.FreeLookModifier3D;
import com.ixvevio.charting3d.modifiers.IChartModifier3D;
import com.ixvevio.charting3d.modifiers.LegendModifier3D;
import com.ixvevio.charting3d.modifiers.MasterSlaveTouchModifierBase3D;
import com.ixvevio.charting3d.modifiers.ModifierGroup3D;
import com.ixvevio.charting3d.modifiers.OrbitModifier3D;
import com.ixvevio.charting3d.modifiers.PinchZoomModifier3D;
import com.ixvevio.charting3d.modifiers.ProjectionMode;
import com.ixvevio.charting3d.modifiers.TooltipModifier3D;
import com.ixvevio.charting3d.modifiers.VertexSelectionModifier3D;
import com.ixvevio.charting3d.modifiers.ZoomExtentsModifier3D;

public class ModifierGroup3DBuilder
{
    /**
     * Used only by the no-argument LegendModifierBuilder3D constructor to create a
     * LegendModifier3D.
     */
    private final Context context;
    /**
     * Created once in the constructor; every child modifier added through this builder lands in
     * this group's child list.
     */
    private final ModifierGroup3D modifierGroup;

    ModifierGroup3DBuilder(Context context)
    {
        this.context = context;

        modifierGroup = new ModifierGroup3D();
    }

    public FreeLookModifier3DBuilder withFreeLookModifier3D()
    {
        return new FreeLookModifier3DBuilder();
    }

    public LegendModifierBuilder3D withLegendModifier()
    {
        return new LegendModifierBuilder3D();
    }

    /**
     * Appends without a duplicate check, so passing the same modifier twice leaves it twice in the
     * list. Every inner builder's build() routes through here.
     */
    public ModifierGroup3DBuilder withModifier(IChartModifier3D modifier)
    {
        modifierGroup.getChildModifiers().add(modifier);
        return this;
    }

    public ModifierGroup3DBuilder withMotionEventsGroup(String motionEventGroup)
    {
        modifierGroup.setMotionEventGroup(motionEventGroup);
        return this;
    }

    public OrbitModifier3DBuilder withOrbitModifier3D()
    {
        return new OrbitModifier3DBuilder();
    }

    public PinchZoomModifier3DBuilder withPinchZoomModifier3D()
    {
        return new PinchZoomModifier3DBuilder();
    }

    public ModifierGroup3DBuilder withReceiveHandledEvents(boolean receiveHandledEvents)
    {
        modifierGroup.setReceiveHandledEvents(receiveHandledEvents);
        return this;
    }

    public TooltipModifierBuilder3D withTooltipModifier()
    {
        return new TooltipModifierBuilder3D();
    }

    public VertexSelectionModifierBuilder3D withVertexSelectionModifier()
    {
        return new VertexSelectionModifierBuilder3D();
    }

    public ZoomExtentsModifier3DBuilder withZoomExtentsModifier3D()
    {
        return new ZoomExtentsModifier3DBuilder();
    }

    /**
     * Wraps an existing legend view instead of letting the modifier create one from the stored
     * context.
     */
    public LegendModifierBuilder3D withLegendModifier(IxveVioLegend legend)
    {
        return new LegendModifierBuilder3D(legend);
    }

    /**
     * Returns the same group instance each time. Modifiers whose inner builder never had build()
     * called are not in it.
     */
    public ModifierGroup3D build()
    {
        return modifierGroup;
    }

    /**
     * Its private constructor means it is reachable only through withFreeLookModifier3D().
     * withExecuteOnPointerCount is declared here because this class extends the plain base, which
     * has no such setter.
     */
    public class FreeLookModifier3DBuilder extends Modifier3DBuilderBase<FreeLookModifier3D, FreeLookModifier3DBuilder>
    {
        private FreeLookModifier3DBuilder()
        {
            super(new FreeLookModifier3D());
        }

        public FreeLookModifier3DBuilder withDegreesPerPixelSensitivity(float degreesPerPixelSensitivity)
        {
            modifier.setDegreesPerPixelSensitivity(degreesPerPixelSensitivity);
            return this;
        }

        public FreeLookModifier3DBuilder withExecuteOnPointerCount(int executeOnPointerCount)
        {
            modifier.setExecuteOnPointerCount(executeOnPointerCount);
            return this;
        }

        /**
         * The base class's setters return this value, so after withIsEnabled the chain still
         * exposes the FreeLook-specific methods.
         */
        @Override
        protected FreeLookModifier3DBuilder getThis()
        {
            return this;
        }
    }

    /**
     * All three constructors funnel into the one that takes a LegendModifier3D.
     */
    public class LegendModifierBuilder3D extends Modifier3DBuilderBase<LegendModifier3D, LegendModifierBuilder3D>
    {
        private LegendModifierBuilder3D()
        {
            this(new LegendModifier3D(context));
        }

        /**
         * Because every constructor path ends here, setShowLegend(true) is applied to each legend
         * modifier before any with* call runs.
         */
        private LegendModifierBuilder3D(LegendModifier3D modifier)
        {
            super(modifier);
            modifier.setShowLegend(true);
        }

        private LegendModifierBuilder3D(IxveVioLegend legend)
        {
            this(new LegendModifier3D(legend));
        }

        public LegendModifierBuilder3D withOrientation(int orientation)
        {
            modifier.setOrientation(orientation);
            return this;
        }

        /**
         * Forwards both integers unchanged to setLegendPosition.
         */
        public LegendModifierBuilder3D withPosition(int x, int y)
        {
            modifier.setLegendPosition(x, y);
            return this;
        }

        public LegendModifierBuilder3D withShowCheckBoxes(boolean showCheckboxes)
        {
            modifier.setShowCheckboxes(showCheckboxes);
            return this;
        }

        public LegendModifierBuilder3D withShowSeriesMarkers(boolean showSeriesMarkers)
        {
            modifier.setShowSeriesMarkers(showSeriesMarkers);
            return this;
        }

        public LegendModifierBuilder3D withSourceMode(SourceMode sourceMode)
        {
            modifier.setSourceMode(sourceMode);
            return this;
        }

        @Override
        protected LegendModifierBuilder3D getThis()
        {
            return this;
        }
    }

    /**
     * Mirrors the FreeLook builder: it has the same two extra setters declared directly, since the
     * plain base lacks a pointer-count setter.
     */
    public class OrbitModifier3DBuilder extends Modifier3DBuilderBase<OrbitModifier3D, OrbitModifier3DBuilder>
    {
        private OrbitModifier3DBuilder()
        {
            super(new OrbitModifier3D());
        }

        public OrbitModifier3DBuilder withDegreesPerPixelSensitivity(float degreesPerPixelSensitivity)
        {
            modifier.setDegreesPerPixelSensitivity(degreesPerPixelSensitivity);
            return this;
        }

        public OrbitModifier3DBuilder withExecuteOnPointerCount(int executeOnPointerCount)
        {
            modifier.setExecuteOnPointerCount(executeOnPointerCount);
            return this;
        }

        @Override
        protected OrbitModifier3DBuilder getThis()
        {
            return this;
        }
    }

    /**
     * Adds no setters of its own; only the base's enabled and handled-events options apply.
     */
    public class PinchZoomModifier3DBuilder extends Modifier3DBuilderBase<PinchZoomModifier3D, PinchZoomModifier3DBuilder>
    {
        private PinchZoomModifier3DBuilder()
        {
            super(new PinchZoomModifier3D());
        }

        @Override
        protected PinchZoomModifier3DBuilder getThis()
        {
            return this;
        }
    }

    /**
     * Extends the master-slave layer, so withExecuteOnPointerCount is inherited and still returns
     * this concrete type through getThis().
     */
    public class TooltipModifierBuilder3D extends MasterSlaveTouchModifierBuilder<TooltipModifier3D, TooltipModifierBuilder3D>
    {
        private TooltipModifierBuilder3D()
        {
            super(new TooltipModifier3D());
        }

        public TooltipModifierBuilder3D withCrosshairMode(CrosshairMode crosshairMode)
        {
            modifier.setCrosshairMode(crosshairMode);
            return this;
        }

        public TooltipModifierBuilder3D withCrosshairPlanesFill(int crosshairPlanesFill)
        {
            modifier.setCrosshairPlanesFill(crosshairPlanesFill);
            return this;
        }

        public TooltipModifierBuilder3D withLineProjectionMode(int lineProjectionMode)
        {
            modifier.setLineProjectionMode(lineProjectionMode);
            return this;
        }

        public TooltipModifierBuilder3D withProjectionMode(ProjectionMode projectionMode)
        {
            modifier.setProjectionMode(projectionMode);
            return this;
        }

        public TooltipModifierBuilder3D withShowAxisLabels(boolean showAxisLabels)
        {
            modifier.setShowAxisLabels(showAxisLabels);
            return this;
        }

        @Override
        protected TooltipModifierBuilder3D getThis()
        {
            return this;
        }
    }

    /**
     * Like the pinch-zoom builder, it exposes only the base options.
     */
    public class VertexSelectionModifierBuilder3D extends Modifier3DBuilderBase<VertexSelectionModifier3D, VertexSelectionModifierBuilder3D>
    {
        private VertexSelectionModifierBuilder3D()
        {
            super(new VertexSelectionModifier3D());
        }

        @Override
        protected VertexSelectionModifierBuilder3D getThis()
        {
            return this;
        }
    }

    /**
     * Configures the zoom-extents modifier's animation length and the camera position and target
     * it resets to.
     */
    public class ZoomExtentsModifier3DBuilder extends Modifier3DBuilderBase<ZoomExtentsModifier3D, ZoomExtentsModifier3DBuilder>
    {
        private ZoomExtentsModifier3DBuilder()
        {
            super(new ZoomExtentsModifier3D());
        }

        public ZoomExtentsModifier3DBuilder withAnimationDuration(long animationDuration)
        {
            modifier.setAnimationDuration(animationDuration);
            return this;
        }

        public ZoomExtentsModifier3DBuilder withResetPosition(Vector3 resetPosition)
        {
            modifier.setResetPosition(resetPosition);
            return this;
        }

        public ZoomExtentsModifier3DBuilder withResetTarget(Vector3 resetTarget)
        {
            modifier.setResetTarget(resetTarget);
            return this;
        }

        /**
         * Each float overload builds a fresh Vector3 and delegates, so repeated calls never share
         * one vector instance.
         */
        public ZoomExtentsModifier3DBuilder withResetPosition(float x, float y, float z)
        {
            return withResetPosition(new Vector3(x, y, z));
        }

        public ZoomExtentsModifier3DBuilder withResetTarget(float x, float y, float z)
        {
            return withResetTarget(new Vector3(x, y, z));
        }

        @Override
        protected ZoomExtentsModifier3DBuilder getThis()
        {
            return this;
        }
    }

    /**
     * Intermediate layer bounded to MasterSlaveTouchModifierBase3D. The bound lets
     * setExecuteOnPointerCount be called on any wrapped modifier and return the subclass builder
     * type.
     */
    public abstract class MasterSlaveTouchModifierBuilder<TModifier extends MasterSlaveTouchModifierBase3D, TBuilder extends MasterSlaveTouchModifierBuilder<TModifier, TBuilder>> extends Modifier3DBuilderBase<TModifier, TBuilder>
    {
        protected MasterSlaveTouchModifierBuilder(TModifier modifier)
        {
            super(modifier);
        }

        public TBuilder withExecuteOnPointerCount(int executeOnPointerCount)
        {
            modifier.setExecuteOnPointerCount(executeOnPointerCount);
            return getThis();
        }
    }

    /**
     * Declared as an inner, non-static class so that build() can reach the enclosing group builder
     * through ModifierGroup3DBuilder.this. TBuilder is the concrete subclass, so shared setters
     * can return it.
     */
    public abstract class Modifier3DBuilderBase<TModifier extends ChartModifierBase3D, TBuilder extends Modifier3DBuilderBase<TModifier, TBuilder>>
    {
        protected final TModifier modifier;

        protected Modifier3DBuilderBase(TModifier modifier)
        {
            this.modifier = modifier;
        }

        /**
         * Calling this twice adds the same modifier instance twice. Never calling it leaves the
         * modifier out of the group.
         */
        public ModifierGroup3DBuilder build()
        {
            return ModifierGroup3DBuilder.this.withModifier(modifier);
        }

        public TBuilder withIsEnabled(boolean isEnabled)
        {
            modifier.setIsEnabled(isEnabled);
            return getThis();
        }

        public TBuilder withReceiveHandledEvents(boolean receiveHandledEvents)
        {
            modifier.setReceiveHandledEvents(receiveHandledEvents);
            return getThis();
        }

        /**
         * Every subclass returns itself here. This is what gives the generic setters their
         * concrete return type.
         */
        protected abstract TBuilder getThis();
    }
}
