/*
 * Supplies SettingsNotificationsViewModel through Dagger's Factory interface. get pulls a
 * navigation controller and a settings repository from their providers and passes them, in that
 * order, to newInstance, which calls the constructor.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.SettingsRepository;

import javax.inject.Provider;

public final class SettingsNotificationsViewModel_Factory implements Factory<SettingsNotificationsViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public SettingsNotificationsViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.navigationProvider = navigationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SettingsNotificationsViewModel get() {
    // Each get resolves both providers again and returns a newly built view model, so repeated
    // calls never share an instance through this factory.
    return newInstance(navigationProvider.get(), settingsProvider.get());
  }

  /**
   * This stores the two providers unresolved; resolution happens only in get.
   */
  public static SettingsNotificationsViewModel_Factory create(
      Provider<NavigationController> navigationProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new SettingsNotificationsViewModel_Factory(navigationProvider, settingsProvider);
  }

  public static SettingsNotificationsViewModel newInstance(NavigationController navigation,
      SettingsRepository settings) {
    return new SettingsNotificationsViewModel(navigation, settings);
  }
}
