package com.ixvevio.charting3d.visuals.camera;

import android.graphics.PointF;

import com.ixvevio.charting3d.common.math.BoundingBoxUtil;
import com.ixvevio.charting3d.common.math.Math3D;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.interop.TSRCamera;
import com.ixvevio.charting3d.interop.TSRVector3;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 3D Camera implementation. Allows to perform camera operations such as Zoom To Fit, translate, rotate, etc.
 */
public class Camera3D implements ICameraController {
    private static String LOG_TAG;

    static {
        // The native library must be loaded before any instance touches the native camera.
        NativeLibraryHelper.tryLoadCharting3DLibrary();
        LOG_TAG = Camera3D.class.getSimpleName();
    }

    private final InvalidatableElementCallback invalidatableCallback;
    private final Vector3 target;
    private final Vector3 position;
    private final PointF orbitalAngles;
    private final SmartPropertyFloat orthoHeightProperty;
    private final SmartPropertyFloat orthoWidthProperty;
    private final SmartPropertyFloat aspectRatioProperty;
    private final SmartPropertyFloat farClipProperty;
    private final SmartPropertyFloat nearClipProperty;
    private final SmartPropertyFloat fieldOfViewProperty;
    private final SmartProperty<CameraProjectionMode> projectionModeProperty;

    private boolean zoomToFitOnAttach;
    private IIxveVioSurface3D parentSurface;
    private TSRCamera nativeCamera;

    /**
     * World up, used to derive the camera's own up vector. The temp vectors are shared scratch, so
     * getters that return them hand out an instance that the next call overwrites.
     */
    private final Vector3 upVector;
    private final Vector3 tempCross;
    private final Vector3 tempUp;
    private final Vector3 tempForward;
    private final Vector3 tempSide;
    private final Vector3 tempOffset;
    private final AttachableServiceContainer services;
    private final AtomicInteger updateSuspenderCount;

    private ICameraAnimator cameraAnimator;

    /**
     * Volatile because attachTo sets it and update, on the render pass, reads and clears it.
     */
    private volatile boolean zoomToFitPending = false;
    private float zoomToFitScaleFactor = 1.2f;

    private ICameraUpdateListener cameraUpdateListener = null;

    /**
     * Creates an instance of the 3D Camera. Use this to manipulate the 3D scene, such as Zoom, Pan, Orbit, in the IxveVio3DSurface
     */
    public Camera3D() {
        // Every notifiable property below reports changes through this callback, which leads to
        // invalidateElement.
        invalidatableCallback = new InvalidatableElementCallback(this);
        target = new Vector3(0.0f, 0.0f, 0.0f);
        position = new Vector3(-300.0f, 100.0f, -300.0f);
        orbitalAngles = new PointF(45.0f, 45.0f);

        // The 600 x 400 ortho defaults match the 1.5 aspect default (600 / 400 = 1.5).
        orthoWidthProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                600.0f);
        orthoHeightProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                400.0f);

        aspectRatioProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                1.5f);
        farClipProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                4000.0f);
        nearClipProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                1.0f);
        fieldOfViewProperty = (SmartPropertyFloat) new NotifiableSmartPropertyFloat(invalidatableCallback,
                60.0f);
        projectionModeProperty = new NotifiableSmartProperty<>(invalidatableCallback,
                CameraProjectionMode.Perspective);

        zoomToFitOnAttach = true;

        upVector = new Vector3(0.0f, 1.0f, 0.0f);
        tempCross = new Vector3();
        tempUp = new Vector3();
        tempForward = new Vector3();
        tempSide = new Vector3();
        tempOffset = new Vector3();

        services = new AttachableServiceContainer();
        services.registerService(ICameraController.class, this);

        updateSuspenderCount = new AtomicInteger();
        setCameraAnimator(new CameraAnimator());
    }

    /**
     * Animates this camera to the specified position and target with a duration.
     *
     * @param position The target position.
     * @param target   The target to look at.
     * @param duration The duration to perform the animation in milliseconds.
     */
    @Override
    public final void animate(Vector3 position, Vector3 target, long duration) {
        // Zero duration bypasses the animator and applies the pose at once.
        if (duration == 0) {
            setPositionAndTarget(position, target);
        } else {
            // On Android, cancelling a running ValueAnimator also fires its end callback. The
            // camera therefore lands on the old end pose before the new animation snapshots its
            // start.
            cameraAnimator.cancelAnimation();
            cameraAnimator.animate(position, target, duration);
        }
    }

    /**
     * Animates this camera to a position where the scene bounds fill the viewport. The direction the camera moves in is not changed.
     *
     * @param duration The duration to perform the zoom to fit in milliseconds.
     */
    @Override
    public final void animateZoomToFit(long duration) {
        animateZoomToFit(getPosition(), duration);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface3D.class);
        // Requires the container to provide the surface and a built viewport. Attaching without
        // them throws.
        nativeCamera = parentSurface.getViewport3D().getWorld().getMainCamera();

        AttachableHelper.tryAttachTo(this, cameraAnimator);

        // The fit is deferred to the next update, because viewport size and aspect ratio are only
        // known there.
        if (getZoomToFitOnAttach()) {
            zoomToFitPending = true;
        }
    }

    /**
     * Calculates the radius and camera target needed to fit to the entire scene
     *
     * @return The required radius
     */
    @Override
    public float calculateRadiusAndTargetToFit(Vector3 target) {
        // Writes the scene centre into the caller's target and returns a distance enlarged by
        // zoomToFitScaleFactor.
        Vector3 worldDimensions = parentSurface.getWorldDimensions();
        BoundingBoxUtil.calculateCenter(target, worldDimensions);

        return BoundingBoxUtil.calculateCameraDistance(
                worldDimensions,
                getFieldOfView(),
                getAspectRatio(),
                zoomToFitScaleFactor
        );
    }

    @Override
    public void detach() {
        AttachableHelper.tryDetach(cameraAnimator);
        parentSurface = null;
        nativeCamera = null;
        services.detach();
    }

    @Override
    public void decrementSuspend() {
    }

    /**
     * Gets the aspect ratio of this camera. The aspect ratio is calculated from the IxveVioSurface3D actual width/height
     */
    @Override
    public final float getAspectRatio() {
        return aspectRatioProperty.getValue();
    }

    @Override
    public float getFarClip() {
        return farClipProperty.getValue();
    }

    /**
     * The field of view of this camera in degrees.
     */
    @Override
    public final float getFieldOfView() {
        return fieldOfViewProperty.getValue();
    }

    /**
     * Returns the normalized Forward Direction (Direction the camera is facing)
     */
    @Override
    public final Vector3 getForward() {
        // Returns the shared tempForward. Copy it before calling anything that recomputes forward.
        tempForward.subtract(target, position);
        tempForward.normalize();
        return tempForward;
    }

    /**
     * Gets the current camera animator
     */
    public final ICameraAnimator getCameraAnimator() {
        return cameraAnimator;
    }

    /**
     * Gets whether updates of this camera are currently suspended
     */
    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final float getNearClip() {
        return nearClipProperty.getValue();
    }

    @Override
    public final float getOrbitalPitch() {
        return orbitalAngles.x;
    }

    @Override
    public final float getOrbitalYaw() {
        return orbitalAngles.y;
    }

    /**
     * The orthogonal height of the camera in 3D units.
     */
    @Override
    public final float getOrthoHeight() {
        return orthoHeightProperty.getValue();
    }

    /**
     * The orthogonal width of the camera in 3D units.
     */
    @Override
    public final float getOrthoWidth() {
        return orthoWidthProperty.getValue();
    }

    @Override
    public final Vector3 getPosition() {
        return position;
    }

    /**
     * The projection mode of the camera. Orthogonal for infinity zoom out, Perspective for eye-like view
     */
    @Override
    public final CameraProjectionMode getProjectionMode() {
        return projectionModeProperty.getValue();
    }

    /**
     * Gets the radius (distance) of this camera from its target position
     */
    @Override
    public final float getRadius() {
        // Uses tempOffset rather than tempForward, so the orbit setters can call this while
        // holding a direction in tempForward.
        tempOffset.subtract(target, position);
        return tempOffset.getLength();
    }

    /**
     * Returns the normalized direction the camera is looking sideways. (cross product of UP and Forward)
     */
    @Override
    public final Vector3 getSide() {
        Vector3 forward = getForward();
        Vector3 up = getUp();
        tempSide.cross(up, forward);
        tempSide.normalize();
        return tempSide;
    }

    /**
     * Gets the currently set IServiceContainer services container
     *
     * @return the services container of this camera
     * @see IServiceContainer
     */
    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final Vector3 getTarget() {
        return target;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    /**
     * Returns the normalized Up direction of the camera
     */
    @Override
    public final Vector3 getUp() {
        Vector3 forward = getForward();

        // Forward x worldUp gives a side vector, and side x forward gives an up that is
        // perpendicular to forward. When forward is parallel to world up, the first cross product
        // is zero.
        tempCross.cross(forward, upVector);
        tempUp.cross(tempCross, forward);
        tempUp.normalize();

        return tempUp;
    }

    /**
     * Whether the camera should zoom to fit the scene on attach to IxveVio3DSurface
     */
    @Override
    public final boolean getZoomToFitOnAttach() {
        return zoomToFitOnAttach;
    }

    /**
     * A scale factor to apply when ZoomToFit is called. Defaults to 1.2.
     * Increase to zoom out further when ZoomToFit method is called
     */
    @Override
    public final float getZoomToFitScaleFactor() {
        return zoomToFitScaleFactor;
    }

    @Override
    public void invalidateElement() {
        // Invalidations made while suspended are dropped. resumeUpdates issues a single one to
        // catch up.
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine(LOG_TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        invalidateElement();
    }

    @Override
    public final void setAspectRatio(float aspectRatio) {
        aspectRatioProperty.setStrongValue(aspectRatio);
        // Keeps ortho width tied to height, e.g. height 400 and ratio 1.5 give width 600.
        setOrthoWidth(getOrthoHeight() * aspectRatio);
    }

    public final void setCameraAnimator(ICameraAnimator cameraAnimator) {
        // The old animator is detached before the new one attaches, so only one animator ever
        // drives this camera.
        Guard.notNull(cameraAnimator, "CameraAnimator should not be null.");

        if (this.cameraAnimator == cameraAnimator) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, this.cameraAnimator);

        this.cameraAnimator = cameraAnimator;

        AttachableHelper.tryAttachTo(this, this.cameraAnimator);
        invalidateElement();
    }

    @Override
    public final void setFarClip(float farClip) {
        farClipProperty.setStrongValue(farClip);
    }

    /**
     * Sets the field of view of the camera in degrees.
     */
    @Override
    public void setFieldOfView(float value) {
        fieldOfViewProperty.setStrongValue(value);
    }

    @Override
    public void setNearClip(float nearClip) {
        nearClipProperty.setStrongValue(nearClip);
    }

    @Override
    public final void setOrbitalPitch(float pitch) {
        if (Float.compare(orbitalAngles.x, pitch) == 0) {
            return;
        }

        orbitalAngles.x = pitch;

        // Orbits at a fixed radius around a fixed target: position = target - direction(pitch,
        // yaw) * radius. The radius is read before position moves.
        Math3D.pitchAndYawToDirection(pitch, orbitalAngles.y, tempForward);
        tempForward.multiplyBy(getRadius());
        position.subtract(target, tempForward);

        invalidateElement();
    }

    @Override
    public final void setOrbitalYaw(float yaw) {
        if (Float.compare(orbitalAngles.y, yaw) == 0) {
            return;
        }

        orbitalAngles.y = yaw;

        Math3D.pitchAndYawToDirection(orbitalAngles.x, yaw, tempForward);
        tempForward.multiplyBy(getRadius());
        position.subtract(target, tempForward);

        invalidateElement();
    }

    @Override
    public final void setOrthoHeight(float value) {
        orthoHeightProperty.setStrongValue(value);
    }

    @Override
    public final void setOrthoWidth(float value) {
        orthoWidthProperty.setStrongValue(value);
    }

    @Override
    public final void setPosition(Vector3 targetPosition) {
        if (position.equals(targetPosition)) {
            return;
        }

        position.assign(targetPosition);
        // Pitch and yaw are recomputed from the new forward, so the orbital angles always match
        // the actual pose.
        Math3D.directionToPitchAndYaw(getForward(), orbitalAngles);

        invalidateElement();
    }

    @Override
    public void setPositionAndTarget(Vector3 targetPosition, Vector3 targetLookAt) {
        if (position.equals(targetPosition) && target.equals(targetLookAt)) {
            return;
        }

        // Both vectors are assigned before the angles are recomputed, so forward reflects the
        // final pose.
        target.assign(targetLookAt);
        position.assign(targetPosition);
        Math3D.directionToPitchAndYaw(getForward(), orbitalAngles);

        invalidateElement();
    }

    @Override
    public final void setProjectionMode(CameraProjectionMode value) {
        projectionModeProperty.setStrongValue(value);
    }

    /**
     * Sets the radius of this camera from its target position
     */
    @Override
    public final void setRadius(float newRadius) {
        // Example: 0.5 becomes 1. Target stays fixed and position moves along the current forward.
        newRadius = newRadius <= 1.0f ? 1.0f : newRadius; // radius is clamped to a minimum of 1

        // Scales the shared tempForward in place.
        TSRVector3 forward = getForward();
        forward.multiplyBy(newRadius);
        position.subtract(target, forward);

        invalidateElement();
    }

    @Override
    public void setTarget(Vector3 targetPosition) {
        if (target.equals(targetPosition)) {
            return;
        }

        target.assign(targetPosition);
        Math3D.directionToPitchAndYaw(getForward(), orbitalAngles);

        invalidateElement();
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    /**
     * Toggles camera projection to Orthogonal. This calculates the orthogonal width and height based on the current camera position, target and projection
     */
    @Override
    public final void toOrthogonal() {
        // Suspended so that the three property changes produce one invalidation, on dispose.
        IUpdateSuspender suspender = suspendUpdates();

        try {
            final float radius = getRadius();
            setProjectionMode(CameraProjectionMode.Orthogonal);
            // Example: radius 600 and aspect 1.5 give ortho 600 x 400.
            setOrthoWidth(radius); // x scale maps to radius
            setOrthoHeight(radius / getAspectRatio()); // Adjust y scale to maintain the same aspect ratio
        } finally {
            suspender.dispose();
        }
    }

    /**
     * Toggles camera projection to Perspective. This places the camera at a distance equal to the current orthogonal width
     */
    @Override
    public final void toPerspective() {
        IUpdateSuspender suspender = suspendUpdates();

        try {
            setProjectionMode(CameraProjectionMode.Perspective);
            // Reverses toOrthogonal: the view distance becomes the ortho width.
            setRadius(getOrthoWidth());
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public void update(RenderPassState3D passState) {
        float width = passState.viewportWidth;
        float height = passState.viewportHeight;

        // Viewport size is written as weak values, unlike the strong values the public setters
        // write. A zero height makes the ratio infinite, or NaN when width is also zero.
        orthoWidthProperty.setWeakValue(width);
        orthoHeightProperty.setWeakValue(height);
        aspectRatioProperty.setWeakValue(width / height);

        // The fit runs before the native camera is pushed, so the fitted pose is drawn in the same
        // frame.
        if (zoomToFitPending) {
            try {
                zoomToFit();
            } finally {
                // Cleared in finally, so a fit that throws is not retried every frame.
                zoomToFitPending = false;
            }
        }

        updateNativeCamera();

        if (cameraUpdateListener != null) {
            cameraUpdateListener.onCameraUpdated(this);
        }
    }

    /**
     * Does nothing before attach and after detach. Angles are kept in degrees here and sent to the
     * native side in radians.
     */
    private void updateNativeCamera() {
        if (nativeCamera != null) {
            nativeCamera.setM_Loc(position);
            nativeCamera.setM_At(target);
            nativeCamera.setM_fFarClip(getFarClip());
            nativeCamera.setM_fNearClip(getNearClip());

            nativeCamera.setM_fFovAngle(Math3D.degToRad(getFieldOfView()));
            nativeCamera.setM_ProjectionMode(getProjectionMode().value);

            nativeCamera.setOrthoWidth(getOrthoWidth());
            nativeCamera.setOrthoHeight(getOrthoHeight());
            nativeCamera.setAspectRatio(getAspectRatio());

            nativeCamera.setYaw(Math3D.degToRad(getOrbitalYaw()));
            nativeCamera.setPitch(Math3D.degToRad(getOrbitalPitch()));
        }
    }

    /**
     * Sets the listener which is notified after each update of this camera
     */
    @Override
    public void setCameraUpdateListener(ICameraUpdateListener cameraUpdateListener) {
        this.cameraUpdateListener = cameraUpdateListener;
    }

    @Override
    public final void zoomToFit() {
        // Uses the current position as the direction, so the camera keeps its viewing direction
        // and changes only distance and target.
        animateZoomToFit(getPosition(), 0);
    }

    /**
     * Animates this camera to a position where the scene bounds fill the viewport.
     *
     * @param direction the direction the camera should move in
     * @param duration  The duration to perform the zoom to fit in milliseconds.
     */
    @Override
    public final void animateZoomToFit(Vector3 direction, long duration) {
        // Does nothing unless attached.
        if (isAttached()) {
            Vector3 cameraPosition = new Vector3();
            Vector3 cameraTarget = new Vector3();
            float requiredRadius = calculateRadiusAndTargetToFit(cameraTarget);

            // Places the camera requiredRadius away from the fitted target, on the line through
            // the given point. Example: target (0,0,0), direction (0,0,-10), radius 500 give
            // position (0,0,-500). A direction equal to the target gives a zero vector.
            cameraPosition.subtract(cameraTarget, direction);
            cameraPosition.normalize();
            cameraPosition.multiplyBy(-requiredRadius);
            cameraPosition.add(cameraTarget, cameraPosition);

            animate(cameraPosition, cameraTarget, duration);
        }
    }

    /**
     * Moves this camera without animation to a position where the scene bounds fill the viewport.
     *
     * @param direction The direction to zoom on.
     */
    @Override
    public final void zoomToFit(Vector3 direction) {
        animateZoomToFit(direction, 0);
    }

    /**
     * Sets whether the camera should zoom to fit the scene on attach to IxveVio3DSurface
     */
    @Override
    public final void setZoomToFitOnAttach(boolean value) {
        zoomToFitOnAttach = value;
    }

    /**
     * A scale factor to apply when {@link #zoomToFit()} method is called. Defaults to 1.2.
     * Increase to zoom out further when ZoomToFit method is called
     */
    @Override
    public final void setZoomToFitScaleFactor(float scaleFactor) {
        zoomToFitScaleFactor = scaleFactor;
    }
}
