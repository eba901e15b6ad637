/*
 * Builds TemperatureDateTickProvider objects, each given a GetTicksForDuration read from its
 * Provider at the moment get runs. Implementing Dagger's Factory lets the graph call get with no
 * arguments. create wraps a Provider into a new factory, and newInstance is the direct constructor
 * call that get uses. TemperaturePlotSurface_MembersInjector takes a Provider of this same type.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemperatureDateTickProvider_Factory implements Factory<TemperatureDateTickProvider> {
  private final Provider<TemperatureDateTickProvider.GetTicksForDuration> getTicksForDurationProvider;

  public TemperatureDateTickProvider_Factory(
      Provider<TemperatureDateTickProvider.GetTicksForDuration> getTicksForDurationProvider) {
    this.getTicksForDurationProvider = getTicksForDurationProvider;
  }

  @Override
  public TemperatureDateTickProvider get() {
    return newInstance(getTicksForDurationProvider.get());
  }

  public static TemperatureDateTickProvider_Factory create(
      Provider<TemperatureDateTickProvider.GetTicksForDuration> getTicksForDurationProvider) {
    return new TemperatureDateTickProvider_Factory(getTicksForDurationProvider);
  }

  public static TemperatureDateTickProvider newInstance(
      TemperatureDateTickProvider.GetTicksForDuration getTicksForDuration) {
    return new TemperatureDateTickProvider(getTicksForDuration);
  }
}
