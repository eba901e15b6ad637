/*
 * Generic fluent builder for 3D point markers. Each nested subclass fixes the marker type and
 * passes a newly created marker of that type to the shared constructor. The shared setters write
 * fill and size into that marker. build() returns the same instance typed as T, so later setter
 * calls still change the returned marker.
 */
package com.ixvevio.extensions3d.builders;

import android.graphics.Bitmap;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CubePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CustomPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CylinderPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.EllipsePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.PixelPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.PyramidPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.QuadPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.SpherePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.TrianglePointMarker3D;

public class PointMarker3DBuilder<T extends BasePointMarker3D>
{
    /**
     * Supplied by a subclass constructor. The builder keeps this single instance for its whole
     * life.
     */
    private final T marker;

    /**
     * Package-private, so markers are built only by code in this package.
     */
    PointMarker3DBuilder(T marker)
    {
        this.marker = marker;
    }

    /**
     * Returns the base generic type rather than the subclass. Chaining still works because no
     * subclass declares extra methods.
     */
    public PointMarker3DBuilder<T> withFill(int fill)
    {
        marker.setFill(fill);
        return this;
    }

    public PointMarker3DBuilder<T> withSize(float size)
    {
        marker.setSize(size);
        return this;
    }

    /**
     * The return value is not a copy; calling build() twice gives the same object.
     */
    public T build()
    {
        return marker;
    }

    /**
     * Each nested subclass differs only in the marker class it instantiates.
     */
    public static class CubePointMarker3DBuilder extends PointMarker3DBuilder<CubePointMarker3D>
    {
        CubePointMarker3DBuilder()
        {
            super(new CubePointMarker3D());
        }
    }

    public static class CustomPointMarker3DBuilder extends PointMarker3DBuilder<CustomPointMarker3D>
    {
        /**
         * The bitmap goes straight into the CustomPointMarker3D constructor. This is the only
         * marker builder here that takes an argument.
         */
        CustomPointMarker3DBuilder(Bitmap bitmap)
        {
            super(new CustomPointMarker3D(bitmap));
        }
    }

    public static class CylinderPointMarker3DBuilder extends PointMarker3DBuilder<CylinderPointMarker3D>
    {
        CylinderPointMarker3DBuilder()
        {
            super(new CylinderPointMarker3D());
        }
    }

    public static class EllipsePointMarker3DBuilder extends PointMarker3DBuilder<EllipsePointMarker3D>
    {
        EllipsePointMarker3DBuilder()
        {
            super(new EllipsePointMarker3D());
        }
    }

    public static class PixelPointMarker3DBuilder extends PointMarker3DBuilder<PixelPointMarker3D>
    {
        PixelPointMarker3DBuilder()
        {
            super(new PixelPointMarker3D());
        }
    }

    public static class PyramidPointMarker3DBuilder extends PointMarker3DBuilder<PyramidPointMarker3D>
    {
        PyramidPointMarker3DBuilder()
        {
            super(new PyramidPointMarker3D());
        }
    }

    public static class QuadPointMarker3DBuilder extends PointMarker3DBuilder<QuadPointMarker3D>
    {
        QuadPointMarker3DBuilder()
        {
            super(new QuadPointMarker3D());
        }
    }

    public static class SpherePointMarker3DBuilder extends PointMarker3DBuilder<SpherePointMarker3D>
    {
        SpherePointMarker3DBuilder()
        {
            super(new SpherePointMarker3D());
        }
    }

    public static class TrianglePointMarker3DBuilder extends PointMarker3DBuilder<TrianglePointMarker3D>
    {
        TrianglePointMarker3DBuilder()
        {
            super(new TrianglePointMarker3D());
        }
    }
}
