/*
 * Supplies CloudAuthManager objects to Dagger: each get call asks the stored provider for a
 * CoroutineScope and passes it to newInstance, which calls the constructor, so every call builds a
 * new manager.
 */
package inc.combustion.app.cloud;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CloudAuthManager_Factory implements Factory<CloudAuthManager> {
  private final Provider<CoroutineScope> ioScopeProvider;

  public CloudAuthManager_Factory(Provider<CoroutineScope> ioScopeProvider) {
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public CloudAuthManager get() {
    return newInstance(ioScopeProvider.get());
  }

  public static CloudAuthManager_Factory create(Provider<CoroutineScope> ioScopeProvider) {
    return new CloudAuthManager_Factory(ioScopeProvider);
  }

  public static CloudAuthManager newInstance(CoroutineScope ioScope) {
    return new CloudAuthManager(ioScope);
  }
}
