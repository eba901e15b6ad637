/*
 * Builds the root of the chart's 3D scene: the constructor creates the axis cube, the XYZ gizmo
 * and the FPS presenter and adds them as child entities of itself, then a nested validator sets
 * the licensed flag once. Drawing and per-frame updates are gated on that flag. When it is set,
 * render draws the overlay renderer before the children, and update pushes the host surface's
 * three axes into the axis cube before the base class updates the children. The axis cube is
 * shared with the surface, whose axis-plane and label-mode accessors read and write it directly.
 */
package com.ixvevio.charting3d.visuals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixvevio.charting3d.interop.SCRTSceneEntity;
import com.ixvevio.charting3d.visuals.annotations.FpsPresenter;
import com.ixvevio.charting3d.visuals.annotations.XyzGizmo;
import com.ixvevio.charting3d.visuals.axes.AxisCubeEntity;
import com.ixvevio.charting3d.visuals.primitives.BaseSceneEntity;
import com.ixvevio.charting3d.visuals.primitives.IBaseSceneEntity;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final public class IxveVio3DRootSceneEntity extends BaseSceneEntity implements IRootSceneEntity {

    public final AxisCubeEntity axisCube;
    public final XyzGizmo xyzGizmo;
    public final FpsPresenter fpsPresenter;

    private final IxveVioSurface3D surface;
    private final SceneOverlayRenderer overlayRenderer;
    /**
     * Starts false and is written only by the validator in the constructor; while false, render
     * and update do nothing at all.
     */
    private boolean licensed;

    public IxveVio3DRootSceneEntity(IxveVioSurface3D surface) {
        this.surface = surface;
        this.overlayRenderer = new SceneOverlayRenderer(surface);

        final Context context = surface.getContext();
        final float scale = getDensityScale(context);
        this.axisCube = new AxisCubeEntity(scale);
        this.xyzGizmo = new XyzGizmo();
        this.fpsPresenter = new FpsPresenter();

        // Children are added before validation runs, so the scene graph is complete even when the
        // flag ends up false.
        this.addChildEntityInternal(axisCube);
        this.addChildEntityInternal(xyzGizmo);
        this.addChildEntityInternal(fpsPresenter);

        final RootEntityLicenseValidator licenseValidator = new RootEntityLicenseValidator();
        licenseValidator.validate(this);
    }

    @Override
    public final void addEntity(IBaseSceneEntity entity) {
        // The entity must also be an SCRTSceneEntity, otherwise this cast throws
        // ClassCastException; removeEntity has the same requirement.
        addChildEntityInternal((SCRTSceneEntity) entity);
    }

    @Override
    public final void removeEntity(IBaseSceneEntity entity) {
        removeChildEntityInternal((SCRTSceneEntity) entity);
    }

    private static float getDensityScale(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float dpi = dm.xdpi;
        // Divides the horizontal dpi by 96, so a 288 dpi screen gives a scale of 3 for the axis
        // cube.
        return dpi / 96;
    }


    @Override
    public final void render() {
        if (licensed) {
            // The overlay is rendered before super.render, so child entities draw after it.
            overlayRenderer.render();
            super.render();
        }
    }

    @Override
    public final void update(float elapsedSeconds) {
        if (licensed) {
            axisCube.update(surface.getXAxis(), surface.getYAxis(), surface.getZAxis());
            super.update(elapsedSeconds);
        }
    }

    private static final class RootEntityLicenseValidator extends Credentials implements com.ixvevio.core.licensing.ILicenseProvider {

        @Override
        public void validate(Object instance) {
            if (instance instanceof IxveVio3DRootSceneEntity) {
                final IxveVio3DRootSceneEntity entity = (IxveVio3DRootSceneEntity) instance;
                // Any other instance type is ignored, leaving the flag unchanged.
                entity.licensed = Credentials.isLicenseValid() && Credentials.hasFeature(FEATURE_3D);
            }
        }
    }
}
