// Stand-in for the charting library's CustomAnnotation: an anchor-point annotation that shows a
// view of the app's (its content view) at x1, y1. Nothing is drawn.
package com.ixvevio.charting.visuals.annotations;

import android.view.View;

public class CustomAnnotation extends AnchorPointAnnotation {
    private View contentView;

    public final View getContentView() {
        return contentView;
    }

    public final void setContentView(View contentView) {
        this.contentView = contentView;
        invalidateElement();
    }
}
