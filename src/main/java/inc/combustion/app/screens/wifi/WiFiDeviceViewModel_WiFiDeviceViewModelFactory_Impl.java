/*
 * Implements the assisted WiFiDeviceViewModelFactory by handing the device serial to a
 * WiFiDeviceViewModel_Factory, which supplies the injected dependencies. Both static methods wrap
 * one new instance in an InstanceFactory, so each get returns that same object. They differ only
 * in the Provider type they declare.
 */
package inc.combustion.app.screens.wifi;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WiFiDeviceViewModel_WiFiDeviceViewModelFactory_Impl implements WiFiDeviceViewModel.WiFiDeviceViewModelFactory {
  private final WiFiDeviceViewModel_Factory delegateFactory;

  WiFiDeviceViewModel_WiFiDeviceViewModelFactory_Impl(WiFiDeviceViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Adds nothing of its own; the serial reaches the view model unchanged through
   * delegateFactory.get.
   */
  @Override
  public WiFiDeviceViewModel create(String deviceSerial) {
    return delegateFactory.get(deviceSerial);
  }

  /**
   * Each call creates a separate wrapper, but all of them share the delegate that is passed in.
   */
  public static Provider<WiFiDeviceViewModel.WiFiDeviceViewModelFactory> create(
      WiFiDeviceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WiFiDeviceViewModel_WiFiDeviceViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WiFiDeviceViewModel.WiFiDeviceViewModelFactory> createFactoryProvider(
      WiFiDeviceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WiFiDeviceViewModel_WiFiDeviceViewModelFactory_Impl(delegateFactory));
  }
}
