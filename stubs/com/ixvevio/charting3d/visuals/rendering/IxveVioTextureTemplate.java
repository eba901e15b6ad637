// Stand-in for the charting library's IxveVioTextureTemplate.
package com.ixvevio.charting3d.visuals.rendering;

public enum IxveVioTextureTemplate {
    Ellipse, Quad, Triangle
}
