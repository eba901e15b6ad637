/*
 * Builds FoodSafeViewModel objects from one value the caller passes, the probe session id, plus
 * three injected dependencies. The get method reads each Provider when it is called. It passes
 * those values, after the id, to newInstance, which is the only place the constructor is called.
 * The static create method is an alternative to calling the constructor.
 */
package inc.combustion.app.screens.foodsafe;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.UserSyncManager;
import inc.combustion.app.repositories.DevicesRepository;

import javax.inject.Provider;

public final class FoodSafeViewModel_Factory {
  /**
   * The factory stores Providers, not their values, so every get call asks each one again. Whether
   * that returns a shared object or a new one depends on how each Provider is bound.
   */
  private final Provider<NavigationController> navigationProvider;

  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  public FoodSafeViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    this.navigationProvider = navigationProvider;
    this.devicesProvider = devicesProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
  }

  /**
   * The arguments go in a fixed order: the id first, then navigation, devices and user sync, which
   * is the order the FoodSafeViewModel constructor takes.
   */
  public FoodSafeViewModel get(String probeSessionId) {
    return newInstance(probeSessionId, navigationProvider.get(), devicesProvider.get(), userSyncManagerProvider.get());
  }

  public static FoodSafeViewModel_Factory create(Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    return new FoodSafeViewModel_Factory(navigationProvider, devicesProvider, userSyncManagerProvider);
  }

  public static FoodSafeViewModel newInstance(String probeSessionId, NavigationController navigation,
      DevicesRepository devices, UserSyncManager userSyncManager) {
    return new FoodSafeViewModel(probeSessionId, navigation, devices, userSyncManager);
  }
}
