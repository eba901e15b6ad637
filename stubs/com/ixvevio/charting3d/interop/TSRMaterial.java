// Stand-in for the native 3D engine's TSRMaterial.
package com.ixvevio.charting3d.interop;

public class TSRMaterial {
    private final TSRColor4 diffuseColor = new TSRColor4(), specularColor = new TSRColor4();
    private final TSRVector3 specularPowerBumpiness = new TSRVector3();

    public TSRColor4 getM_vDiffuseColor() {
        return diffuseColor;
    }

    public TSRColor4 getM_vSpecularColor() {
        return specularColor;
    }

    public TSRVector3 getM_vSpecularPowerBumpiness() {
        return specularPowerBumpiness;
    }
}
