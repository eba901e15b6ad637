// Stand-in for the charting library's ICameraController.
package com.ixvevio.charting3d.visuals.camera;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.ISuspendable;

import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;

public interface ICameraController extends IAttachable, ISuspendable, IInvalidatableElement, IServiceProvider {
    void animate(Vector3 position, Vector3 target, long duration);

    void animateZoomToFit(long duration);

    float calculateRadiusAndTargetToFit(Vector3 target);

    float getAspectRatio();

    float getFarClip();

    float getFieldOfView();

    Vector3 getForward();

    float getNearClip();

    float getOrbitalPitch();

    float getOrbitalYaw();

    float getOrthoHeight();

    float getOrthoWidth();

    Vector3 getPosition();

    CameraProjectionMode getProjectionMode();

    float getRadius();

    Vector3 getSide();

    Vector3 getTarget();

    Vector3 getUp();

    boolean getZoomToFitOnAttach();

    float getZoomToFitScaleFactor();

    void setAspectRatio(float aspectRatio);

    void setFarClip(float farClip);

    void setFieldOfView(float value);

    void setNearClip(float nearClip);

    void setOrbitalPitch(float pitch);

    void setOrbitalYaw(float yaw);

    void setOrthoHeight(float value);

    void setOrthoWidth(float value);

    void setPosition(Vector3 targetPosition);

    void setPositionAndTarget(Vector3 targetPosition, Vector3 targetLookAt);

    void setProjectionMode(CameraProjectionMode value);

    void setRadius(float newRadius);

    void setTarget(Vector3 targetPosition);

    void toOrthogonal();

    void toPerspective();

    void update(RenderPassState3D passState);

    void setCameraUpdateListener(ICameraUpdateListener cameraUpdateListener);

    void zoomToFit();

    void animateZoomToFit(Vector3 direction, long duration);

    void zoomToFit(Vector3 direction);

    void setZoomToFitOnAttach(boolean value);

    void setZoomToFitScaleFactor(float scaleFactor);
}
