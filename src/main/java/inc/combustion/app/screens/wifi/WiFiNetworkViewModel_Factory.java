/*
 * Builds WiFiNetworkViewModel instances from a caller-supplied network SSID and device serial plus
 * a NavigationController and a WiFiDeviceManager from injected providers. Only the providers are
 * stored, and get resolves them per call. The WiFiNetworkViewModelFactory_Impl class reaches this
 * factory through get, and newInstance is the single constructor call.
 */
package inc.combustion.app.screens.wifi;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.WiFiDeviceManager;

import javax.inject.Provider;

public final class WiFiNetworkViewModel_Factory {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<WiFiDeviceManager> wiFiDeviceManagerProvider;

  public WiFiNetworkViewModel_Factory(Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.wiFiDeviceManagerProvider = wiFiDeviceManagerProvider;
  }

  /**
   * Both arguments are strings, so callers must keep the order SSID then serial; the compiler
   * cannot catch a swap.
   */
  public WiFiNetworkViewModel get(String networkSsid, String deviceSerial) {
    return newInstance(networkSsid, deviceSerial, navigationControllerProvider.get(), wiFiDeviceManagerProvider.get());
  }

  public static WiFiNetworkViewModel_Factory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    return new WiFiNetworkViewModel_Factory(navigationControllerProvider, wiFiDeviceManagerProvider);
  }

  /**
   * Passes the two strings first and the dependencies last, matching the view model constructor.
   */
  public static WiFiNetworkViewModel newInstance(String networkSsid, String deviceSerial,
      NavigationController navigationController, WiFiDeviceManager wiFiDeviceManager) {
    return new WiFiNetworkViewModel(networkSsid, deviceSerial, navigationController, wiFiDeviceManager);
  }
}
