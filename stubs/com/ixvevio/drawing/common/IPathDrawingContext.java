// Stand-in for the charting library's IPathDrawingContext.
package com.ixvevio.drawing.common;

public interface IPathDrawingContext {
}
