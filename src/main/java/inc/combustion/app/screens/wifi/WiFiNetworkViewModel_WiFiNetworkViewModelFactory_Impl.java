/*
 * Implements the assisted WiFiNetworkViewModelFactory by forwarding the SSID and serial to a
 * WiFiNetworkViewModel_Factory, which adds the NavigationController and WiFiDeviceManager. The two
 * static methods each wrap a new instance in an InstanceFactory that returns it on every get. They
 * differ only in the declared Provider type.
 */
package inc.combustion.app.screens.wifi;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WiFiNetworkViewModel_WiFiNetworkViewModelFactory_Impl implements WiFiNetworkViewModel.WiFiNetworkViewModelFactory {
  private final WiFiNetworkViewModel_Factory delegateFactory;

  WiFiNetworkViewModel_WiFiNetworkViewModelFactory_Impl(
      WiFiNetworkViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Argument order carries straight through to the delegate: SSID first, serial second.
   */
  @Override
  public WiFiNetworkViewModel create(String networkSsid, String deviceSerial) {
    return delegateFactory.get(networkSsid, deviceSerial);
  }

  /**
   * Each call makes a new wrapper around the same delegate; the wrapper itself holds no other
   * state.
   */
  public static Provider<WiFiNetworkViewModel.WiFiNetworkViewModelFactory> create(
      WiFiNetworkViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WiFiNetworkViewModel_WiFiNetworkViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WiFiNetworkViewModel.WiFiNetworkViewModelFactory> createFactoryProvider(
      WiFiNetworkViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WiFiNetworkViewModel_WiFiNetworkViewModelFactory_Impl(delegateFactory));
  }
}
