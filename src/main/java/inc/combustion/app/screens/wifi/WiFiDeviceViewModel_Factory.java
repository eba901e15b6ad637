/*
 * Builds WiFiDeviceViewModel instances from a caller-supplied device serial plus a
 * NavigationController and a WiFiDeviceManager taken from injected providers. It does not
 * implement Factory, because each instance needs its own serial. The matching _Impl class calls
 * get with that serial.
 */
package inc.combustion.app.screens.wifi;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.WiFiDeviceManager;

import javax.inject.Provider;

public final class WiFiDeviceViewModel_Factory {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<WiFiDeviceManager> wiFiDeviceManagerProvider;

  public WiFiDeviceViewModel_Factory(Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.wiFiDeviceManagerProvider = wiFiDeviceManagerProvider;
  }

  /**
   * The serial is passed through unchecked, and both providers are asked again on every call.
   */
  public WiFiDeviceViewModel get(String deviceSerial) {
    return newInstance(deviceSerial, navigationControllerProvider.get(), wiFiDeviceManagerProvider.get());
  }

  public static WiFiDeviceViewModel_Factory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    return new WiFiDeviceViewModel_Factory(navigationControllerProvider, wiFiDeviceManagerProvider);
  }

  /**
   * Constructor order is the serial first, then the two dependencies.
   */
  public static WiFiDeviceViewModel newInstance(String deviceSerial,
      NavigationController navigationController, WiFiDeviceManager wiFiDeviceManager) {
    return new WiFiDeviceViewModel(deviceSerial, navigationController, wiFiDeviceManager);
  }
}
