/*
 * Constructs LogDataSyncManager from a ProbeSyncManager, a CloudLogDataManager and a coroutine
 * scope. get() asks the three providers left to right and forwards the results to newInstance.
 * ProbeSyncManager_Factory also takes a CloudLogDataManager provider, so whether both managers
 * share one CloudLogDataManager depends on how that provider is scoped. Building through these
 * factories pulls in a chain: ProbeSyncManager needs UserSyncManager and AuthManager, and
 * AuthManager needs CredentialManager.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

import inc.combustion.app.cloud.logdata.CloudLogDataManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LogDataSyncManager_Factory implements Factory<LogDataSyncManager> {
  private final Provider<ProbeSyncManager> probeSyncManagerProvider;

  private final Provider<CloudLogDataManager> cloudLogDataManagerProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  public LogDataSyncManager_Factory(Provider<ProbeSyncManager> probeSyncManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.probeSyncManagerProvider = probeSyncManagerProvider;
    this.cloudLogDataManagerProvider = cloudLogDataManagerProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public LogDataSyncManager get() {
    // If an earlier provider throws, the providers after it are not asked and no manager is built.
    return newInstance(probeSyncManagerProvider.get(), cloudLogDataManagerProvider.get(), ioScopeProvider.get());
  }

  public static LogDataSyncManager_Factory create(
      Provider<ProbeSyncManager> probeSyncManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    return new LogDataSyncManager_Factory(probeSyncManagerProvider, cloudLogDataManagerProvider, ioScopeProvider);
  }

  public static LogDataSyncManager newInstance(ProbeSyncManager probeSyncManager,
      CloudLogDataManager cloudLogDataManager, CoroutineScope ioScope) {
    return new LogDataSyncManager(probeSyncManager, cloudLogDataManager, ioScope);
  }
}
