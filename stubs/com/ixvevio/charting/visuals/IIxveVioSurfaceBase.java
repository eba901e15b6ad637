// Stand-in for the charting library's IIxveVioSurfaceBase.
package com.ixvevio.charting.visuals;

import android.content.Context;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IView;

public interface IIxveVioSurfaceBase extends IInvalidatableElement, ISuspendable, IThemeable, IHitTestable, IView {
    Context getContext();

    int getTheme();

    void setTheme(int theme);

    IChartModifierSurface getModifierSurface();
}
