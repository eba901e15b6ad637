/*
 * Builds DevicesRepository instances from nine injected dependencies: the application Context, the
 * preferences, permissions and settings repositories, the sound, user sync, probe sync and log
 * data sync managers, and an IO CoroutineDispatcher. The constructor and the static create only
 * store the nine Providers. Nothing is resolved until get(), which pulls one value from each
 * Provider and hands them to newInstance, the one place that calls the DevicesRepository
 * constructor.
 */
package inc.combustion.app.repositories;

import android.content.Context;

import dagger.internal.Factory;

import inc.combustion.app.managers.LogDataSyncManager;
import inc.combustion.app.managers.ProbeSyncManager;
import inc.combustion.app.managers.SoundManager;
import inc.combustion.app.managers.UserSyncManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory, so the dependency graph can hold it wherever a Provider of
 * DevicesRepository is expected and call get() when one is needed.
 */
public final class DevicesRepository_Factory implements Factory<DevicesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<PermissionsRepository> permissionsRepositoryProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<UserSyncManager> userSyncManagerProvider;

  private final Provider<ProbeSyncManager> probeSyncManagerProvider;

  private final Provider<LogDataSyncManager> logDataSyncManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores the Providers without calling them, so building the factory never triggers construction
   * of any dependency.
   */
  public DevicesRepository_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<SettingsRepository> settingsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider,
      Provider<LogDataSyncManager> logDataSyncManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.permissionsRepositoryProvider = permissionsRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.userSyncManagerProvider = userSyncManagerProvider;
    this.probeSyncManagerProvider = probeSyncManagerProvider;
    this.logDataSyncManagerProvider = logDataSyncManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DevicesRepository get() {
    // Each call constructs a new DevicesRepository; whether the nine dependencies inside it are
    // shared with earlier calls depends only on what each Provider returns. Java evaluates
    // arguments left to right, so the providers are asked in constructor order, and one that
    // throws stops those after it.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get(), permissionsRepositoryProvider.get(), settingsProvider.get(), soundManagerProvider.get(), userSyncManagerProvider.get(), probeSyncManagerProvider.get(), logDataSyncManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Does the same as calling the constructor, but through a static method.
   */
  public static DevicesRepository_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<SettingsRepository> settingsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<UserSyncManager> userSyncManagerProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider,
      Provider<LogDataSyncManager> logDataSyncManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DevicesRepository_Factory(contextProvider, preferencesRepositoryProvider, permissionsRepositoryProvider, settingsProvider, soundManagerProvider, userSyncManagerProvider, probeSyncManagerProvider, logDataSyncManagerProvider, ioDispatcherProvider);
  }

  /**
   * Lets code outside the graph build a DevicesRepository from values it already holds; the
   * argument order must match DevicesRepository's constructor.
   */
  public static DevicesRepository newInstance(Context context,
      PreferencesRepository preferencesRepository, PermissionsRepository permissionsRepository,
      SettingsRepository settingsRepository, SoundManager soundManager,
      UserSyncManager userSyncManager, ProbeSyncManager probeSyncManager,
      LogDataSyncManager logDataSyncManager, CoroutineDispatcher ioDispatcher) {
    return new DevicesRepository(context, preferencesRepository, permissionsRepository, settingsRepository, soundManager, userSyncManager, probeSyncManager, logDataSyncManager, ioDispatcher);
  }
}
