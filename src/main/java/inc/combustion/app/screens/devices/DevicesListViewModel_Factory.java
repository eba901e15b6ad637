/*
 * Builds DevicesListViewModel objects for Dagger from seven stored providers. The constructor and
 * the static create do the same thing: they only keep the providers. Each get() resolves all seven
 * providers and passes the results to newInstance, which calls the view model constructor
 * directly. Callers holding concrete objects can use newInstance alone.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.managers.UserSyncManager;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.NetworkRepository;
import inc.combustion.app.repositories.PermissionsRepository;
import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class DevicesListViewModel_Factory implements Factory<DevicesListViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<PermissionsRepository> permissionsProvider;

  private final Provider<NetworkRepository> networkProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  public DevicesListViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<PermissionsRepository> permissionsProvider,
      Provider<NetworkRepository> networkProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    this.navigationProvider = navigationProvider;
    this.devicesProvider = devicesProvider;
    this.permissionsProvider = permissionsProvider;
    this.networkProvider = networkProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
  }

  @Override
  public DevicesListViewModel get() {
    // All seven providers are asked afresh on every get(), in the order navigation, devices,
    // permissions, network, preferences, auth, user sync. Sharing of these objects across view
    // models depends on each binding's scope, not on this factory. Because the seven types all
    // differ, a reordering that put a value in the wrong slot would fail to compile rather than
    // miswire silently.
    return newInstance(navigationProvider.get(), devicesProvider.get(), permissionsProvider.get(), networkProvider.get(), preferencesRepositoryProvider.get(), authManagerProvider.get(), userSyncManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor. It exists so callers can obtain a factory through a
   * static method with the same parameter order.
   */
  public static DevicesListViewModel_Factory create(
      Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<PermissionsRepository> permissionsProvider,
      Provider<NetworkRepository> networkProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    return new DevicesListViewModel_Factory(navigationProvider, devicesProvider, permissionsProvider, networkProvider, preferencesRepositoryProvider, authManagerProvider, userSyncManagerProvider);
  }

  /**
   * The parameter order here must match the DevicesListViewModel constructor exactly, since the
   * values are forwarded positionally.
   */
  public static DevicesListViewModel newInstance(NavigationController navigation,
      DevicesRepository devices, PermissionsRepository permissions, NetworkRepository network,
      PreferencesRepository preferencesRepository, AuthManager authManager,
      UserSyncManager userSyncManager) {
    return new DevicesListViewModel(navigation, devices, permissions, network, preferencesRepository, authManager, userSyncManager);
  }
}
