/*
 * Builds UserSyncManager from local preferences and an AuthManager. get() asks the preferences
 * provider first, then the auth provider, and passes both to newInstance. ProbeSyncManager_Factory
 * takes a UserSyncManager provider, and AuthManager_Factory depends on CredentialManager, so this
 * manager sits between authentication and probe syncing in the dependency chain.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class UserSyncManager_Factory implements Factory<UserSyncManager> {
  private final Provider<PreferencesRepository> localPreferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  public UserSyncManager_Factory(Provider<PreferencesRepository> localPreferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localPreferencesProvider = localPreferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public UserSyncManager get() {
    return newInstance(localPreferencesProvider.get(), authManagerProvider.get());
  }

  public static UserSyncManager_Factory create(
      Provider<PreferencesRepository> localPreferencesProvider,
      Provider<AuthManager> authManagerProvider) {
    return new UserSyncManager_Factory(localPreferencesProvider, authManagerProvider);
  }

  public static UserSyncManager newInstance(PreferencesRepository localPreferences,
      AuthManager authManager) {
    return new UserSyncManager(localPreferences, authManager);
  }
}
