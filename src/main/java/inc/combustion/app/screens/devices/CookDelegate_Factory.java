/*
 * Builds CookDelegate objects by combining three caller values, vm, a TimeProvider and a
 * CoroutineScope, with four injected ones: a DevicesRepository, a NavigationController, a
 * PreferencesRepository and a UserSyncManager. The constructor and create only store the four
 * Providers. get() fetches from them at call time and hands all seven values to newInstance, which
 * calls the CookDelegate constructor. CookDelegate_CookDelegateFactory_Impl forwards its calls to
 * get().
 */
package inc.combustion.app.screens.devices;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.UserSyncManager;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Does not implement Dagger's Factory, because its get() takes arguments.
 */
public final class CookDelegate_Factory {
  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  public CookDelegate_Factory(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    this.devicesProvider = devicesProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
  }

  /**
   * The caller's values go first, then the providers' values in field order. Each call makes a new
   * CookDelegate, so delegates built with different scopes never share one object.
   */
  public CookDelegate get(String vm, TimeProvider timeProvider, CoroutineScope scope) {
    return newInstance(vm, timeProvider, scope, devicesProvider.get(), navigationControllerProvider.get(), preferencesRepositoryProvider.get(), userSyncManagerProvider.get());
  }

  public static CookDelegate_Factory create(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    return new CookDelegate_Factory(devicesProvider, navigationControllerProvider, preferencesRepositoryProvider, userSyncManagerProvider);
  }

  /**
   * Can be called directly when all seven values are already at hand; the parameter order matches
   * the CookDelegate constructor.
   */
  public static CookDelegate newInstance(String vm, TimeProvider timeProvider,
      CoroutineScope scope, DevicesRepository devices, NavigationController navigationController,
      PreferencesRepository preferencesRepository, UserSyncManager userSyncManager) {
    return new CookDelegate(vm, timeProvider, scope, devices, navigationController, preferencesRepository, userSyncManager);
  }
}
