/*
 * Builds JoinWiFiViewModel instances from three caller-supplied values (an SSID and two flags)
 * plus a NavigationController and a WiFiDeviceManager taken from injected providers. The factory
 * stores only the providers, and get resolves them on each call. newInstance holds the single
 * constructor call, and create is a static way to build the factory itself.
 */
package inc.combustion.app.screens.wifi;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.WiFiDeviceManager;

import javax.inject.Provider;

public final class JoinWiFiViewModel_Factory {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<WiFiDeviceManager> wiFiDeviceManagerProvider;

  public JoinWiFiViewModel_Factory(Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.wiFiDeviceManagerProvider = wiFiDeviceManagerProvider;
  }

  /**
   * Each call asks both providers again, so whether two view models share a manager depends on how
   * the provider is scoped, not on this method.
   */
  public JoinWiFiViewModel get(String ssid, boolean hidden, boolean secured) {
    return newInstance(ssid, hidden, secured, navigationControllerProvider.get(), wiFiDeviceManagerProvider.get());
  }

  public static JoinWiFiViewModel_Factory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider) {
    return new JoinWiFiViewModel_Factory(navigationControllerProvider, wiFiDeviceManagerProvider);
  }

  /**
   * Argument order must match the view model constructor: ssid, hidden, secured, then the two
   * dependencies.
   */
  public static JoinWiFiViewModel newInstance(String ssid, boolean hidden, boolean secured,
      NavigationController navigationController, WiFiDeviceManager wiFiDeviceManager) {
    return new JoinWiFiViewModel(ssid, hidden, secured, navigationController, wiFiDeviceManager);
  }
}
