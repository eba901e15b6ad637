/*
 * Supplies LaunchViewModel instances through Dagger's Factory interface and needs no arguments at
 * run time. get reads the navigation, permissions and preferences Providers on every call and
 * passes the values to newInstance, which calls the constructor. Nothing is cached here, so each
 * get builds a new LaunchViewModel. create wraps three Providers into a new factory.
 */
package inc.combustion.app.screens.launch;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.PermissionsRepository;
import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<PermissionsRepository> permissionsProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public LaunchViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<PermissionsRepository> permissionsProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.navigationProvider = navigationProvider;
    this.permissionsProvider = permissionsProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * Dagger's graph calls this with no arguments, and the three Providers are read in the order the
   * constructor takes them.
   */
  @Override
  public LaunchViewModel get() {
    return newInstance(navigationProvider.get(), permissionsProvider.get(), preferencesRepositoryProvider.get());
  }

  public static LaunchViewModel_Factory create(Provider<NavigationController> navigationProvider,
      Provider<PermissionsRepository> permissionsProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new LaunchViewModel_Factory(navigationProvider, permissionsProvider, preferencesRepositoryProvider);
  }

  /**
   * This method is static so code that already holds the resolved dependencies can build a
   * LaunchViewModel without a factory instance.
   */
  public static LaunchViewModel newInstance(NavigationController navigation,
      PermissionsRepository permissions, PreferencesRepository preferencesRepository) {
    return new LaunchViewModel(navigation, permissions, preferencesRepository);
  }
}
