/*
 * Injects the plot surface's fields from within every constructor: inject() gets the component
 * from a lazily created ViewComponentManager, casts it to the surface's injector and passes in the
 * view. Injection happens during superclass construction, so the injected fields are set before
 * any subclass constructor body runs.
 */
package inc.combustion.app.screens.plot;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.IxveVioSurface;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint TemperaturePlotSurface: injects the view through
 * TemperaturePlotSurface_GeneratedInjector when it is constructed (not in edit mode).
 */
public abstract class Hilt_TemperaturePlotSurface extends IxveVioSurface implements GeneratedComponentManagerHolder {
  /**
   * Created on first use by componentManager(), not in a constructor.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_TemperaturePlotSurface(Context context) {
    super(context);
    inject();
  }

  Hilt_TemperaturePlotSurface(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_TemperaturePlotSurface(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Skipped in the layout editor's edit mode, so previews need no component.
    if (isInEditMode()) {
      return;
    }
    // The flag makes any later inject() call a no-op.
    if (!injected) {
      injected = true;
      ((TemperaturePlotSurface_GeneratedInjector) this.generatedComponent()).injectTemperaturePlotSurface(UnsafeCasts.<TemperaturePlotSurface>unsafeCast(this));
    }
  }
}
