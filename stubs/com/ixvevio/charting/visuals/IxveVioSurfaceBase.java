// Stand-in for the charting library's IxveVioSurfaceBase: the view that holds a chart, its
// services, theme and update suspension. Nothing is drawn.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.ViewUtil;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IxveVioSurfaceBase extends ViewGroup implements IIxveVioSurfaceBase, IServiceProvider {
    protected final AttachableServiceContainer services = new AttachableServiceContainer();
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    private int theme = ThemeManager.DEFAULT_THEME;

    public IxveVioSurfaceBase(Context context) {
        this(context, null);
    }

    public IxveVioSurfaceBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxveVioSurfaceBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerServices(services, context);
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    protected void registerServices(IServiceContainer services, Context context) {
        services.registerService(IIxveVioSurfaceBase.class, this);
    }

    protected static void applyThemeToAll(Iterable<?> items, IThemeProvider themeProvider) {
        if (items == null) return;
        for (Object item : items) {
            if (item instanceof IThemeable) ((IThemeable) item).applyThemeProvider(themeProvider);
        }
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public final void setTheme(int theme) {
        ThemeManager.applyTheme(this, theme, getContext());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        theme = themeProvider.getThemeId();
        invalidateElement();
    }

    @Override
    public void invalidateElement() {
        if (!getIsSuspended()) invalidateRenderSurface();
    }

    protected abstract void invalidateRenderSurface();

    protected abstract void layoutChild(View child, int r, int b);

    public abstract Bitmap exportToBitmap();

    protected void onChartRendered() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) layoutChild(getChildAt(i), r - l, b - t);
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        invalidateElement();
    }

    @Override
    public final void decrementSuspend() {
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestReceiver) {
        return ViewUtil.getBoundsRelativeTo(this, hitTestReceiver, outRect);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestReceiver) {
        return ViewUtil.getBoundsRelativeTo(this, hitTestReceiver, outRect);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable hitTestReceiver) {
        return ViewUtil.translatePoint(this, point, hitTestReceiver);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestReceiver) {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestReceiver);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }
}
