/*
 * Hands out a fresh builder for each part of a 3D chart: cameras, axes, renderable series, point
 * markers and modifier groups. init stores one shared instance made from a Context, instance
 * returns it, and dispose clears it. So init must run before instance is used, and again after any
 * dispose. Axis and modifier-group builders get the context field and series builders get
 * displayMetrics, both declared outside this class. Camera and marker builders take no state from
 * here, except the bitmap or marker the caller passes in.
 */
package com.ixvevio.extensions3d.builders;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.extensions.builders.base.IxveVioBuilderBase;

public final class IxveVio3DBuilder extends IxveVioBuilderBase {

    /**
     * Holds null until init runs and again after dispose, and instance hands back whatever is held
     * at that moment.
     */
    private static IxveVio3DBuilder sharedInstance;

    /**
     * Private, so init is the only way to create an instance.
     */
    private IxveVio3DBuilder( @NonNull Context context ) {
        super( context );
    }

    /**
     * Each call builds a new instance and overwrites the shared one, so a later call replaces an
     * earlier context.
     */
    public static void init( @NonNull Context context ) {
        sharedInstance = new IxveVio3DBuilder( context );
    }

    @NonNull
    public Camera3DBuilder newCamera3D() {
        return new Camera3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.ColumnRenderableSeries3DBuilder newColumnSeries3D() {
        return new RenderableSeries3DBuilder.ColumnRenderableSeries3DBuilder( displayMetrics );
    }

    @NonNull
    public PointMarker3DBuilder.CubePointMarker3DBuilder newCubePointMarker3D() {
        return new PointMarker3DBuilder.CubePointMarker3DBuilder();
    }

    @NonNull
    public PointMarker3DBuilder.CustomPointMarker3DBuilder newCustomPointMarker3D( @NonNull Bitmap bitmap ) {
        return new PointMarker3DBuilder.CustomPointMarker3DBuilder( bitmap );
    }

    @NonNull
    public PointMarker3DBuilder.CylinderPointMarker3DBuilder newCylinderPointMarker3D() {
        return new PointMarker3DBuilder.CylinderPointMarker3DBuilder();
    }

    @NonNull
    public Axis3DBuilder.DateAxis3DBuilder newDateAxis3D() {
        return new Axis3DBuilder.DateAxis3DBuilder( context );
    }

    @NonNull
    public PointMarker3DBuilder.EllipsePointMarker3DBuilder newEllipsePointMarker3D() {
        return new PointMarker3DBuilder.EllipsePointMarker3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.FreeSurfaceRenderableSeries3DBuilder newFreeSurfaceSeries3D() {
        return new RenderableSeries3DBuilder.FreeSurfaceRenderableSeries3DBuilder( displayMetrics );
    }

    @NonNull
    public RenderableSeries3DBuilder.ImpulseRenderableSeries3DBuilder newImpulseSeries3D() {
        return new RenderableSeries3DBuilder.ImpulseRenderableSeries3DBuilder( displayMetrics );
    }

    @NonNull
    public Axis3DBuilder.LogarithmicNumericAxis3DBuilder newLogarithmicNumericAxis3D() {
        return new Axis3DBuilder.LogarithmicNumericAxis3DBuilder( context );
    }

    @NonNull
    public ModifierGroup3DBuilder newModifierGroup() {
        return new ModifierGroup3DBuilder( context );
    }

    /**
     * Chains three modifiers onto one new group. Each build() returns an object that continues the
     * chain, and the last one is the ModifierGroup3DBuilder returned. The orbit modifier is set to
     * fire only when one pointer is down and to also receive events already marked handled. Pinch
     * zoom and zoom extents keep their builders' defaults.
     */
    @NonNull
    public ModifierGroup3DBuilder newModifierGroupWithDefaultModifiers() {
        return newModifierGroup()
                .withPinchZoomModifier3D().build()
                .withOrbitModifier3D().withReceiveHandledEvents( true ).withExecuteOnPointerCount( 1 ).build()
                .withZoomExtentsModifier3D().build();
    }

    @NonNull
    public Axis3DBuilder.NumericAxis3DBuilder newNumericAxis3D() {
        return new Axis3DBuilder.NumericAxis3DBuilder( context );
    }

    @NonNull
    public PointMarker3DBuilder.PixelPointMarker3DBuilder newPixelPointMarker3D() {
        return new PointMarker3DBuilder.PixelPointMarker3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.PointLineRenderableSeries3DBuilder newPointLinesSeries3D() {
        return new RenderableSeries3DBuilder.PointLineRenderableSeries3DBuilder( displayMetrics );
    }

    /**
     * For any marker instance without a dedicated method. T carries the marker's concrete type
     * onto the returned builder.
     */
    @NonNull
    public <T extends BasePointMarker3D> PointMarker3DBuilder<T> newPointMarker3D( @NonNull T value ) {
        return new PointMarker3DBuilder<>( value );
    }

    @NonNull
    public PointMarker3DBuilder.PyramidPointMarker3DBuilder newPyramidPointMarker3D() {
        return new PointMarker3DBuilder.PyramidPointMarker3DBuilder();
    }

    @NonNull
    public PointMarker3DBuilder.QuadPointMarker3DBuilder newQuadPointMarker3D() {
        return new PointMarker3DBuilder.QuadPointMarker3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.ScatterRenderableSeries3DBuilder newScatterSeries3D() {
        return new RenderableSeries3DBuilder.ScatterRenderableSeries3DBuilder( displayMetrics );
    }

    @NonNull
    public PointMarker3DBuilder.SpherePointMarker3DBuilder newSpherePointMarker3D() {
        return new PointMarker3DBuilder.SpherePointMarker3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.SurfaceMeshRenderableSeries3DBuilder newSurfaceMeshSeries3D() {
        return new RenderableSeries3DBuilder.SurfaceMeshRenderableSeries3DBuilder( displayMetrics );
    }

    @NonNull
    public PointMarker3DBuilder.TrianglePointMarker3DBuilder newTrianglePointMarker3D() {
        return new PointMarker3DBuilder.TrianglePointMarker3DBuilder();
    }

    @NonNull
    public RenderableSeries3DBuilder.WaterfallRenderableSeries3DBuilder newWaterfallSeries3D() {
        return new RenderableSeries3DBuilder.WaterfallRenderableSeries3DBuilder( displayMetrics );
    }

    /**
     * Only nulls the shared reference. Objects already taken from instance are untouched, and
     * instance returns null until init is called again.
     */
    public static void dispose() {
        sharedInstance = null;
    }

    /**
     * Returns null before the first init and after dispose.
     */
    public static IxveVio3DBuilder instance() {
        return sharedInstance;
    }
}
