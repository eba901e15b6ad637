/*
 * Builds DevicesEditViewModel objects for Dagger from three stored providers. The constructor and
 * create both just keep the providers. Each get() call then asks every provider for a value at
 * that moment and hands the three values to newInstance. newInstance is static, so code that
 * already holds the concrete objects can build the view model without providers.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.UserSyncManager;
import inc.combustion.app.repositories.DevicesRepository;

import javax.inject.Provider;

public final class DevicesEditViewModel_Factory implements Factory<DevicesEditViewModel> {
  private final Provider<DevicesRepository> devicesRepositoryProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  private final Provider<NavigationController> navigationProvider;

  public DevicesEditViewModel_Factory(Provider<DevicesRepository> devicesRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<NavigationController> navigationProvider) {
    this.devicesRepositoryProvider = devicesRepositoryProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public DevicesEditViewModel get() {
    // Providers are resolved on every call, not at construction. Whether two view models share a
    // repository or sync manager therefore depends on how each provider's binding is scoped. The
    // arguments go in the order repository, sync manager, navigation.
    return newInstance(devicesRepositoryProvider.get(), userSyncManagerProvider.get(), navigationProvider.get());
  }

  public static DevicesEditViewModel_Factory create(
      Provider<DevicesRepository> devicesRepositoryProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<NavigationController> navigationProvider) {
    return new DevicesEditViewModel_Factory(devicesRepositoryProvider, userSyncManagerProvider, navigationProvider);
  }

  public static DevicesEditViewModel newInstance(DevicesRepository devicesRepository,
      UserSyncManager userSyncManager, NavigationController navigation) {
    return new DevicesEditViewModel(devicesRepository, userSyncManager, navigation);
  }
}
