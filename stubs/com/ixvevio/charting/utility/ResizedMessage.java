// Stand-in for the charting library's ResizedMessage.
package com.ixvevio.charting.utility;

public final class ResizedMessage {
    public final int width, height;

    public ResizedMessage(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
