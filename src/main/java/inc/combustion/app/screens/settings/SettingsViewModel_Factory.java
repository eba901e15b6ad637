/*
 * Supplies SettingsViewModel through Dagger's Factory interface, combining four dependencies: a
 * navigation controller, a settings repository, a preferences repository and an auth manager. The
 * constructor keeps the four providers, and get resolves each one and passes the results to
 * newInstance, the single place the view model constructor is called. create is a static shortcut
 * for the constructor with the same four providers in the same order.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.repositories.SettingsRepository;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SettingsViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.navigationProvider = navigationProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // All four providers are resolved on every call, and the results go in the exact order the
    // constructor expects: navigation, settings, preferences, auth. The four types are distinct,
    // so any reordering fails to compile.
    return newInstance(navigationProvider.get(), settingsProvider.get(), preferencesRepositoryProvider.get(), authManagerProvider.get());
  }

  /**
   * Only the providers are captured here; none of them is resolved until get is called.
   */
  public static SettingsViewModel_Factory create(Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SettingsViewModel_Factory(navigationProvider, settingsProvider, preferencesRepositoryProvider, authManagerProvider);
  }

  /**
   * This is exposed statically so the view model can be built from already resolved dependencies
   * without going through any provider.
   */
  public static SettingsViewModel newInstance(NavigationController navigation,
      SettingsRepository settings, PreferencesRepository preferencesRepository,
      AuthManager authManager) {
    return new SettingsViewModel(navigation, settings, preferencesRepository, authManager);
  }
}
