/*
 * Produces NetworkRepository instances from a CombustionApp and a UserSyncManager. The constructor
 * and create only store the two Providers. get() fetches one value from each, the application
 * first, and passes both to newInstance, which calls the NetworkRepository constructor.
 */
package inc.combustion.app.repositories;

import dagger.internal.Factory;

import inc.combustion.app.main.CombustionApp;
import inc.combustion.app.managers.UserSyncManager;

import javax.inject.Provider;

public final class NetworkRepository_Factory implements Factory<NetworkRepository> {
  private final Provider<CombustionApp> applicationProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  public NetworkRepository_Factory(Provider<CombustionApp> applicationProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
  }

  @Override
  public NetworkRepository get() {
    // Constructs a new NetworkRepository on every call; whether the application and the
    // UserSyncManager are shared is up to their Providers.
    return newInstance(applicationProvider.get(), userSyncManagerProvider.get());
  }

  public static NetworkRepository_Factory create(Provider<CombustionApp> applicationProvider,
      Provider<UserSyncManager> userSyncManagerProvider) {
    return new NetworkRepository_Factory(applicationProvider, userSyncManagerProvider);
  }

  public static NetworkRepository newInstance(CombustionApp application,
      UserSyncManager userSyncManager) {
    return new NetworkRepository(application, userSyncManager);
  }
}
