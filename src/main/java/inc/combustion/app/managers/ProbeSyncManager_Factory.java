/*
 * Assembles ProbeSyncManager from six dependencies: local preferences, UserSyncManager,
 * AuthManager, AnalyticsManager, CloudLogDataManager and a coroutine scope. The factory keeps one
 * provider per dependency. get() calls each provider once, in parameter order, and passes the
 * results to newInstance, which calls the constructor.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

import inc.combustion.app.cloud.logdata.CloudLogDataManager;
import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProbeSyncManager_Factory implements Factory<ProbeSyncManager> {
  private final Provider<PreferencesRepository> localPreferencesProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CloudLogDataManager> cloudLogDataManagerProvider;

  /**
   * This provider supplies a CoroutineScope. WiFiDeviceManager_Factory takes a CoroutineDispatcher
   * instead, so these managers receive different kinds of coroutine context.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  public ProbeSyncManager_Factory(Provider<PreferencesRepository> localPreferencesProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.localPreferencesProvider = localPreferencesProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.cloudLogDataManagerProvider = cloudLogDataManagerProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public ProbeSyncManager get() {
    // If the UserSyncManager provider is backed by UserSyncManager_Factory, resolving this call
    // asks for an AuthManager twice: once directly here and once inside UserSyncManager. Whether
    // both are the same object depends on the providers' scoping, not on this factory. Providers
    // are evaluated left to right, so an exception in one stops the later ones from being asked.
    return newInstance(localPreferencesProvider.get(), userSyncManagerProvider.get(), authManagerProvider.get(), analyticsManagerProvider.get(), cloudLogDataManagerProvider.get(), ioScopeProvider.get());
  }

  public static ProbeSyncManager_Factory create(
      Provider<PreferencesRepository> localPreferencesProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    return new ProbeSyncManager_Factory(localPreferencesProvider, userSyncManagerProvider, authManagerProvider, analyticsManagerProvider, cloudLogDataManagerProvider, ioScopeProvider);
  }

  /**
   * Takes ready objects in the same order as the constructor, with no provider lookup.
   */
  public static ProbeSyncManager newInstance(PreferencesRepository localPreferences,
      UserSyncManager userSyncManager, AuthManager authManager, AnalyticsManager analyticsManager,
      CloudLogDataManager cloudLogDataManager, CoroutineScope ioScope) {
    return new ProbeSyncManager(localPreferences, userSyncManager, authManager, analyticsManager, cloudLogDataManager, ioScope);
  }
}
