/*
 * Supplies WiFiDeviceListViewModel instances by taking a NavigationController, WiFiDeviceManager,
 * AuthManager and NetworkRepository from four injected providers and passing them to the
 * constructor. Unlike the factories for the other view models in this package, it takes no caller
 * arguments, so it implements Factory and can be bound directly. get resolves every provider on
 * each call. create and the constructor are interchangeable ways to build the factory, and
 * newInstance skips the providers entirely.
 */
package inc.combustion.app.screens.wifi;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.managers.WiFiDeviceManager;
import inc.combustion.app.repositories.NetworkRepository;

import javax.inject.Provider;

public final class WiFiDeviceListViewModel_Factory implements Factory<WiFiDeviceListViewModel> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<WiFiDeviceManager> wiFiDeviceManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Holds the NetworkRepository provider despite the shorter name; it feeds the constructor's
   * fourth parameter.
   */
  private final Provider<NetworkRepository> networkProvider;

  public WiFiDeviceListViewModel_Factory(
      Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<NetworkRepository> networkProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.wiFiDeviceManagerProvider = wiFiDeviceManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Providers are asked in constructor parameter order; if one throws, no view model is built.
   */
  @Override
  public WiFiDeviceListViewModel get() {
    return newInstance(navigationControllerProvider.get(), wiFiDeviceManagerProvider.get(), authManagerProvider.get(), networkProvider.get());
  }

  public static WiFiDeviceListViewModel_Factory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<WiFiDeviceManager> wiFiDeviceManagerProvider,
      Provider<AuthManager> authManagerProvider, Provider<NetworkRepository> networkProvider) {
    return new WiFiDeviceListViewModel_Factory(navigationControllerProvider, wiFiDeviceManagerProvider, authManagerProvider, networkProvider);
  }

  /**
   * Builds the view model straight from already-resolved dependencies, with no provider involved.
   */
  public static WiFiDeviceListViewModel newInstance(NavigationController navigationController,
      WiFiDeviceManager wiFiDeviceManager, AuthManager authManager, NetworkRepository network) {
    return new WiFiDeviceListViewModel(navigationController, wiFiDeviceManager, authManager, network);
  }
}
