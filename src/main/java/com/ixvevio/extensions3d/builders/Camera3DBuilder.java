/*
 * Fluent builder that configures a single Camera3D. Each with* call sets one property on that
 * camera and returns the same builder. The float overloads wrap their coordinates in a new Vector3
 * and delegate to the Vector3 versions. build() returns the same camera instance, so builder calls
 * made after build() still change it.
 */
package com.ixvevio.extensions3d.builders;

import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.visuals.camera.Camera3D;

public class Camera3DBuilder
{
    /**
     * Created once per builder, so one builder always yields one camera.
     */
    private final Camera3D camera = new Camera3D();

    /**
     * Package-private, so only code in this package can create a builder.
     */
    Camera3DBuilder()
    {
    }

    public final Camera3DBuilder withPosition(float x, float y, float z)
    {
        return withPosition(new Vector3(x, y, z));
    }

    public final Camera3DBuilder withTarget(float x, float y, float z)
    {
        return withTarget(new Vector3(x, y, z));
    }

    public final Camera3DBuilder withZoomToFitOnAttach(boolean zoomToFitOnAttach)
    {
        camera.setZoomToFitOnAttach(zoomToFitOnAttach);
        return this;
    }

    public final Camera3DBuilder withPosition(Vector3 position)
    {
        camera.setPosition(position);
        return this;
    }

    public final Camera3DBuilder withTarget(Vector3 target)
    {
        camera.setTarget(target);
        return this;
    }

    public final Camera3D build()
    {
        return camera;
    }
}
