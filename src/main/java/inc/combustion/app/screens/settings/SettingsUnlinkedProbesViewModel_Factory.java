/*
 * Supplies SettingsUnlinkedProbesViewModel through Dagger's Factory interface. get resolves a
 * devices repository and a navigation controller from their providers and hands them to
 * newInstance, which calls the constructor. As with the linked-probes factory, the repository is
 * the first parameter in every signature here.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.DevicesRepository;

import javax.inject.Provider;

public final class SettingsUnlinkedProbesViewModel_Factory implements Factory<SettingsUnlinkedProbesViewModel> {
  private final Provider<DevicesRepository> devicesRepositoryProvider;

  private final Provider<NavigationController> navigationProvider;

  public SettingsUnlinkedProbesViewModel_Factory(
      Provider<DevicesRepository> devicesRepositoryProvider,
      Provider<NavigationController> navigationProvider) {
    this.devicesRepositoryProvider = devicesRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public SettingsUnlinkedProbesViewModel get() {
    // The order repository then navigation must follow newInstance. The differing parameter types
    // make a mismatch a compile error, and each call produces a fresh view model.
    return newInstance(devicesRepositoryProvider.get(), navigationProvider.get());
  }

  /**
   * This keeps both providers unresolved until get runs.
   */
  public static SettingsUnlinkedProbesViewModel_Factory create(
      Provider<DevicesRepository> devicesRepositoryProvider,
      Provider<NavigationController> navigationProvider) {
    return new SettingsUnlinkedProbesViewModel_Factory(devicesRepositoryProvider, navigationProvider);
  }

  public static SettingsUnlinkedProbesViewModel newInstance(DevicesRepository devicesRepository,
      NavigationController navigation) {
    return new SettingsUnlinkedProbesViewModel(devicesRepository, navigation);
  }
}
