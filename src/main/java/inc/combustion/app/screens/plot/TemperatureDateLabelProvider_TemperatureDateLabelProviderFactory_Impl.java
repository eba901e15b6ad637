/*
 * Implements TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory by forwarding the
 * 24-hour flag to TemperatureDateLabelProvider_Factory, which adds the injected formatter.
 * TemperaturePlotSurface_MembersInjector injects a value of this interface type, so a label
 * provider can be built once the time format is known. Both static methods return an
 * InstanceFactory around one new adapter. The first returns the javax Provider type and the second
 * returns Dagger's internal Provider type.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TemperatureDateLabelProvider_TemperatureDateLabelProviderFactory_Impl implements TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory {
  private final TemperatureDateLabelProvider_Factory delegateFactory;

  TemperatureDateLabelProvider_TemperatureDateLabelProviderFactory_Impl(
      TemperatureDateLabelProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TemperatureDateLabelProvider create(boolean is24HourTime) {
    return delegateFactory.get(is24HourTime);
  }

  public static Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> create(
      TemperatureDateLabelProvider_Factory delegateFactory) {
    return InstanceFactory.create(new TemperatureDateLabelProvider_TemperatureDateLabelProviderFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> createFactoryProvider(
      TemperatureDateLabelProvider_Factory delegateFactory) {
    return InstanceFactory.create(new TemperatureDateLabelProvider_TemperatureDateLabelProviderFactory_Impl(delegateFactory));
  }
}
