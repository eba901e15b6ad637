// Stand-in for the charting library's 2D IxveVioSurface: keeps the axes, series, annotations and
// modifiers, attaches them, lays out the axes and refreshes ranges, ticks, labels and render data
// on each update. Nothing is drawn; the licence check of the surface validator stays in force.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.lang.reflect.Constructor;

public class IxveVioSurface extends IxveVioSurfaceBase implements IIxveVioSurface, IChartModifierSurface, IRenderableSeriesArea {
    private final AxisCollection xAxes = new AxisCollection();
    private final AxisCollection yAxes = new AxisCollection();
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    private final ObservableCollection<IAnnotation> annotations = new ObservableCollection<>();
    private final ObservableCollection<IChartModifier> chartModifiers = new ObservableCollection<>();
    private DefaultLayoutManager layoutManager = new DefaultLayoutManager();
    private boolean updating;

    public IxveVioSurface(Context context) {
        this(context, null);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxveVioSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        observe(xAxes, true);
        observe(yAxes, false);
        observe(renderableSeries, null);
        observe(annotations, null);
        observe(chartModifiers, null);
        layoutManager.attachTo(services);
        validateLicense();
    }

    public static void setRuntimeLicenseKey(String licenseKey) throws Exception {
        Credentials.setRuntimeLicenseKey(licenseKey);
    }

    private void validateLicense() {
        // The surface validator of the library is package-private; it is reached the same way for
        // the 2D surface.
        try {
            final Constructor<?> constructor = Class.forName("com.ixvevio.charting3d.visuals.SurfaceLicenseValidator").getDeclaredConstructor();
            constructor.setAccessible(true);
            ((ILicenseProvider) constructor.newInstance()).validate(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> void observe(ObservableCollection<T> collection, final Boolean isXAxes) {
        collection.addObserver(new ICollectionObserver<T>() {
            @Override
            public void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) {
                for (T item : args.getOldItems()) ((IAttachable) item).detach();
                for (T item : args.getNewItems()) {
                    if (isXAxes != null) ((IAxis) item).setIsXAxis(isXAxes);
                    ((IAttachable) item).attachTo(services);
                }
                invalidateElement();
            }
        });
    }

    @Override
    protected void registerServices(IServiceContainer services, Context context) {
        super.registerServices(services, context);
        services.registerService(IIxveVioSurface.class, this);
    }

    @Override
    public final AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public final AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final ObservableCollection<IAnnotation> getAnnotations() {
        return annotations;
    }

    @Override
    public final ObservableCollection<IChartModifier> getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return this;
    }

    @Override
    public final IRenderableSeriesArea getRenderableSeriesArea() {
        return this;
    }

    public final DefaultLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public final void setLayoutManager(DefaultLayoutManager layoutManager) {
        this.layoutManager.detach();
        this.layoutManager = layoutManager;
        layoutManager.attachTo(services);
        invalidateElement();
    }

    @Override
    protected void invalidateRenderSurface() {
        if (updating) return;
        updating = true;
        try {
            if (getWidth() > 0 && getHeight() > 0) layoutManager.onLayoutChart(getWidth(), getHeight());
            for (IAxis axis : xAxes) axis.update();
            for (IAxis axis : yAxes) axis.update();
            for (IRenderableSeries series : renderableSeries) series.updateRenderPassData();
            for (IAnnotation annotation : annotations) annotation.invalidateElement();
        } finally {
            updating = false;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateElement();
    }

    @Override
    protected void layoutChild(View child, int r, int b) {
        child.layout(0, 0, r, b);
    }

    @Override
    public Bitmap exportToBitmap() {
        // The bitmap is blank and sized to the view, with each side at least 1 pixel, whereas the
        // library's export holds the rendered chart.
        return Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
    }
}
