/*
 * Provides TemperaturePlotViewModel.Factory: its create method takes the probe session id and
 * SessionFilterMode and passes both unchanged to TemperaturePlotViewModel_Factory.get, which adds
 * the injected dependencies. Each static method wraps one new adapter in an InstanceFactory, so
 * the returned Provider gives back that same adapter on every call. The two methods differ only in
 * the Provider type they return.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TemperaturePlotViewModel_Factory_Impl implements TemperaturePlotViewModel.Factory {
  private final TemperaturePlotViewModel_Factory delegateFactory;

  TemperaturePlotViewModel_Factory_Impl(TemperaturePlotViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TemperaturePlotViewModel create(String probeSessionId, SessionFilterMode filterMode) {
    return delegateFactory.get(probeSessionId, filterMode);
  }

  public static Provider<TemperaturePlotViewModel.Factory> create(
      TemperaturePlotViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TemperaturePlotViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TemperaturePlotViewModel.Factory> createFactoryProvider(
      TemperaturePlotViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TemperaturePlotViewModel_Factory_Impl(delegateFactory));
  }
}
