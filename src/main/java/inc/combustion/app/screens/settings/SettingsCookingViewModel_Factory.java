/*
 * Supplies SettingsCookingViewModel through Dagger's Factory interface. get resolves a navigation
 * controller and a settings repository from their providers and passes them to newInstance, which
 * is the only place the constructor is called.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.SettingsRepository;

import javax.inject.Provider;

public final class SettingsCookingViewModel_Factory implements Factory<SettingsCookingViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public SettingsCookingViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.navigationProvider = navigationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SettingsCookingViewModel get() {
    // Both providers are queried on each call, and a new view model is built every time.
    return newInstance(navigationProvider.get(), settingsProvider.get());
  }

  /**
   * This stores the providers without resolving them, so building the factory has no side effects
   * on the dependencies.
   */
  public static SettingsCookingViewModel_Factory create(
      Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new SettingsCookingViewModel_Factory(navigationProvider, settingsProvider);
  }

  public static SettingsCookingViewModel newInstance(NavigationController navigation,
      SettingsRepository settings) {
    return new SettingsCookingViewModel(navigation, settings);
  }
}
