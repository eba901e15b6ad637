/*
 * Adapts DeviceDetailsViewModel_Factory to DeviceDetailsViewModel.DeviceDetailsViewModelFactory.
 * create(serialNumber, timeProvider) forwards both values to the delegate's get(), which adds the
 * injected repositories, NavigationController and CookDelegateFactory and returns a new
 * DeviceDetailsViewModel.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.InstanceFactory;

import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

public final class DeviceDetailsViewModel_DeviceDetailsViewModelFactory_Impl implements DeviceDetailsViewModel.DeviceDetailsViewModelFactory {
  private final DeviceDetailsViewModel_Factory delegateFactory;

  DeviceDetailsViewModel_DeviceDetailsViewModelFactory_Impl(
      DeviceDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeviceDetailsViewModel create(String serialNumber, TimeProvider timeProvider) {
    return delegateFactory.get(serialNumber, timeProvider);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every get() returns that same adapter;
   * createFactoryProvider below does the same for the dagger.internal Provider type. Each call to
   * either method still makes its own adapter.
   */
  public static Provider<DeviceDetailsViewModel.DeviceDetailsViewModelFactory> create(
      DeviceDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceDetailsViewModel_DeviceDetailsViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DeviceDetailsViewModel.DeviceDetailsViewModelFactory> createFactoryProvider(
      DeviceDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeviceDetailsViewModel_DeviceDetailsViewModelFactory_Impl(delegateFactory));
  }
}
