/*
 * Supplies SettingsAccountViewModel through Dagger's Factory interface. get pulls a navigation
 * controller and an auth manager from their providers and hands them to newInstance, which calls
 * the constructor.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.AuthManager;

import javax.inject.Provider;

public final class SettingsAccountViewModel_Factory implements Factory<SettingsAccountViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SettingsAccountViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<AuthManager> authManagerProvider) {
    this.navigationProvider = navigationProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SettingsAccountViewModel get() {
    // The providers are resolved on every get, and newInstance always calls new, so no view model
    // is cached here.
    return newInstance(navigationProvider.get(), authManagerProvider.get());
  }

  /**
   * This only wraps the two providers; nothing is resolved until get is called.
   */
  public static SettingsAccountViewModel_Factory create(
      Provider<NavigationController> navigationProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SettingsAccountViewModel_Factory(navigationProvider, authManagerProvider);
  }

  public static SettingsAccountViewModel newInstance(NavigationController navigation,
      AuthManager authManager) {
    return new SettingsAccountViewModel(navigation, authManager);
  }
}
