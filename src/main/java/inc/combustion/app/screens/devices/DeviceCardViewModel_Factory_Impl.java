/*
 * Adapts DeviceCardViewModel_Factory to DeviceCardViewModel.Factory. create(modelId, timeProvider,
 * photoManager) forwards the three values unchanged to the delegate's get(), which adds the
 * injected dependencies and builds a new view model.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.InstanceFactory;

import inc.combustion.app.repositories.PhotoManager;
import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

public final class DeviceCardViewModel_Factory_Impl implements DeviceCardViewModel.Factory {
  private final DeviceCardViewModel_Factory delegateFactory;

  DeviceCardViewModel_Factory_Impl(DeviceCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeviceCardViewModel create(String modelId, TimeProvider timeProvider,
      PhotoManager photoManager) {
    return delegateFactory.get(modelId, timeProvider, photoManager);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory that returns it on every get().
   * They differ only in which Provider type they return.
   */
  public static Provider<DeviceCardViewModel.Factory> create(
      DeviceCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceCardViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DeviceCardViewModel.Factory> createFactoryProvider(
      DeviceCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceCardViewModel_Factory_Impl(delegateFactory));
  }
}
