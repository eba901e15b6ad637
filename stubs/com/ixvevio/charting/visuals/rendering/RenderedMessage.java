// Stand-in for the charting library's RenderedMessage.
package com.ixvevio.charting.visuals.rendering;

public final class RenderedMessage {
}
