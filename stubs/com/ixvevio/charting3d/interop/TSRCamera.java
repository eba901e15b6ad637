// Stand-in for the native 3D engine's TSRCamera: keeps what the chart sets; nothing is rendered.
package com.ixvevio.charting3d.interop;

public class TSRCamera {
    private final TSRVector3 at = new TSRVector3(), loc = new TSRVector3();

    public TSRVector3 getM_At() {
        return at;
    }

    public TSRVector3 getM_Loc() {
        return loc;
    }

    public void setM_At(TSRVector3 value) {
        at.x = value.x;
        at.y = value.y;
        at.z = value.z;
    }

    public void setM_Loc(TSRVector3 value) {
        loc.x = value.x;
        loc.y = value.y;
        loc.z = value.z;
    }

    /**
     * From here down each setter drops its value in this stub, while the native camera keeps it
     * for its projection; only the at and loc vectors above are stored.
     */
    public void setAspectRatio(float value) {
    }

    public void setM_fFarClip(float value) {
    }

    public void setM_fNearClip(float value) {
    }

    public void setM_fFovAngle(float value) {
    }

    public void setM_ProjectionMode(int value) {
    }

    public void setOrthoWidth(float value) {
    }

    public void setOrthoHeight(float value) {
    }

    public void setYaw(float value) {
    }

    public void setPitch(float value) {
    }
}
