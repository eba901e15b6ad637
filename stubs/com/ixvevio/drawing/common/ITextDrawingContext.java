// Stand-in for the charting library's ITextDrawingContext.
package com.ixvevio.drawing.common;

public interface ITextDrawingContext {
}
