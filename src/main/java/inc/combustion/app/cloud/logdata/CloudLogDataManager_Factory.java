/*
 * Builds CloudLogDataManager instances from a CloudApiService and an AuthManager. The factory
 * holds one provider for each; get resolves both on every call and forwards them to newInstance,
 * which invokes the two-argument constructor.
 */
package inc.combustion.app.cloud.logdata;

import dagger.internal.Factory;

import inc.combustion.app.managers.AuthManager;

import javax.inject.Provider;

public final class CloudLogDataManager_Factory implements Factory<CloudLogDataManager> {
  private final Provider<CloudApiService> cloudApiServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  public CloudLogDataManager_Factory(Provider<CloudApiService> cloudApiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    this.cloudApiServiceProvider = cloudApiServiceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public CloudLogDataManager get() {
    // Both providers are consulted on every call, so whether the service and auth manager are
    // shared or fresh depends on their own bindings, not on this factory.
    return newInstance(cloudApiServiceProvider.get(), authManagerProvider.get());
  }

  public static CloudLogDataManager_Factory create(
      Provider<CloudApiService> cloudApiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    return new CloudLogDataManager_Factory(cloudApiServiceProvider, authManagerProvider);
  }

  public static CloudLogDataManager newInstance(CloudApiService cloudApiService,
      AuthManager authManager) {
    return new CloudLogDataManager(cloudApiService, authManager);
  }
}
