/*
 * Fills four fields of an already constructed TemperaturePlotSurface. injectMembers reads each of
 * the four Providers once and passes the value to a static setter that assigns one field directly.
 * Because of that direct assignment, those fields must be reachable from this package, not
 * private. The date label provider arrives as a factory, so its 24-hour flag can be chosen later.
 */
package inc.combustion.app.screens.plot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemperaturePlotSurface_MembersInjector implements MembersInjector<TemperaturePlotSurface> {
  private final Provider<TemperatureDateTickProvider> temperatureDateTickProvider;

  /**
   * This field holds a Provider of the factory interface, not of a label provider, because
   * TemperatureDateLabelProvider needs a boolean that is known only when create is called.
   */
  private final Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> temperatureDateLabelProviderFactoryProvider;

  private final Provider<TemperatureLabelProvider> temperatureLabelProvider;

  private final Provider<TemperatureTickProvider> temperatureTickProvider;

  public TemperaturePlotSurface_MembersInjector(
      Provider<TemperatureDateTickProvider> temperatureDateTickProvider,
      Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> temperatureDateLabelProviderFactoryProvider,
      Provider<TemperatureLabelProvider> temperatureLabelProvider,
      Provider<TemperatureTickProvider> temperatureTickProvider) {
    this.temperatureDateTickProvider = temperatureDateTickProvider;
    this.temperatureDateLabelProviderFactoryProvider = temperatureDateLabelProviderFactoryProvider;
    this.temperatureLabelProvider = temperatureLabelProvider;
    this.temperatureTickProvider = temperatureTickProvider;
  }

  public static MembersInjector<TemperaturePlotSurface> create(
      Provider<TemperatureDateTickProvider> temperatureDateTickProvider,
      Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> temperatureDateLabelProviderFactoryProvider,
      Provider<TemperatureLabelProvider> temperatureLabelProvider,
      Provider<TemperatureTickProvider> temperatureTickProvider) {
    return new TemperaturePlotSurface_MembersInjector(temperatureDateTickProvider, temperatureDateLabelProviderFactoryProvider, temperatureLabelProvider, temperatureTickProvider);
  }

  /**
   * The setters run in a fixed order: date tick, date label factory, temperature label,
   * temperature tick. Each Provider is read once per call, so two surfaces may get separate
   * objects unless a binding is scoped. Nothing checks for null here, so a null instance fails at
   * the first field assignment.
   */
  @Override
  public void injectMembers(TemperaturePlotSurface instance) {
    injectTemperatureDateTickProvider(instance, temperatureDateTickProvider.get());
    injectTemperatureDateLabelProviderFactory(instance, temperatureDateLabelProviderFactoryProvider.get());
    injectTemperatureLabelProvider(instance, temperatureLabelProvider.get());
    injectTemperatureTickProvider(instance, temperatureTickProvider.get());
  }

  /**
   * The four setters are public and static so code that already holds a resolved dependency can
   * call one on its own. Each setter overwrites any earlier value of its field.
   */
  public static void injectTemperatureDateTickProvider(TemperaturePlotSurface instance,
      TemperatureDateTickProvider temperatureDateTickProvider) {
    instance.temperatureDateTickProvider = temperatureDateTickProvider;
  }

  public static void injectTemperatureDateLabelProviderFactory(TemperaturePlotSurface instance,
      TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory temperatureDateLabelProviderFactory) {
    instance.temperatureDateLabelProviderFactory = temperatureDateLabelProviderFactory;
  }

  public static void injectTemperatureLabelProvider(TemperaturePlotSurface instance,
      TemperatureLabelProvider temperatureLabelProvider) {
    instance.temperatureLabelProvider = temperatureLabelProvider;
  }

  public static void injectTemperatureTickProvider(TemperaturePlotSurface instance,
      TemperatureTickProvider temperatureTickProvider) {
    instance.temperatureTickProvider = temperatureTickProvider;
  }
}
