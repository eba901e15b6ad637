// Stand-in for the charting library's IRenderSurface.
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IRenderSurface extends IHitTestable, IInvalidatableElement {
    View getView();

    boolean supportsTransparency();

    void setRenderer(IRenderSurfaceRenderer renderer);

    void exportToBitmap(Bitmap dstBitmap);
}
