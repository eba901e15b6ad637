/*
 * Declares the single method through which a TemperaturePlotSurface is handed over for member
 * injection.
 */
package inc.combustion.app.screens.plot;

public interface TemperaturePlotSurface_GeneratedInjector {
  void injectTemperaturePlotSurface(TemperaturePlotSurface temperaturePlotSurface);
}
