// Stand-in for the charting library's 3D series builders (the 3D series types are not part of this tree).
package com.ixvevio.extensions3d.builders;

import android.util.DisplayMetrics;

public final class RenderableSeries3DBuilder {
    private RenderableSeries3DBuilder() {}

    public static final class ColumnRenderableSeries3DBuilder {
        public ColumnRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class FreeSurfaceRenderableSeries3DBuilder {
        public FreeSurfaceRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class ImpulseRenderableSeries3DBuilder {
        public ImpulseRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class PointLineRenderableSeries3DBuilder {
        public PointLineRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class ScatterRenderableSeries3DBuilder {
        public ScatterRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class SurfaceMeshRenderableSeries3DBuilder {
        public SurfaceMeshRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static final class WaterfallRenderableSeries3DBuilder {
        public WaterfallRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }
}
