/*
 * Binds the temperature_plot_surface layout, whose root view is a TemperaturePlotSurface, to a
 * typed holder. inflate creates the view, attaches it to the parent when asked, then delegates to
 * bind, which casts the root and stores it in both fields.
 */
package inc.combustion.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import inc.combustion.app.R;
import inc.combustion.app.screens.plot.TemperaturePlotSurface;

/**
 * A view binding for the custom Canvas surface.
 *
 * The surface is the root view of the layout itself.
 */
public final class TemperaturePlotSurfaceBinding implements ViewBinding {
  
  private final TemperaturePlotSurface rootView;

  /**
   * Refers to the same object as rootView, exposed publicly under the name surface.
   */
  public final TemperaturePlotSurface surface;

  private TemperaturePlotSurfaceBinding(TemperaturePlotSurface rootView,
      TemperaturePlotSurface surface) {
    this.rootView = rootView;
    this.surface = surface;
  }

  @Override
  public TemperaturePlotSurface getRoot() {
    return rootView;
  }

  public static TemperaturePlotSurfaceBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflater builds the view without any
    // parent.
    return inflate(inflater, null, false);
  }

  public static TemperaturePlotSurfaceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added at most once, by the branch
    // below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.temperature_plot_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TemperaturePlotSurfaceBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same object; the casts throw ClassCastException if the view passed
    // in is not a TemperaturePlotSurface.
    return new TemperaturePlotSurfaceBinding((TemperaturePlotSurface) rootView, (TemperaturePlotSurface) rootView);
  }
}
