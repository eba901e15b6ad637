/*
 * Builds LinkingViewModel objects from a navigation controller and a preferences repository,
 * reading each from its Provider when get is called. This class does not implement Dagger's
 * Factory; LinkingViewModel_Factory_Impl wraps it to satisfy LinkingViewModel.Factory. newInstance
 * is the only place the constructor is called, so any change to the constructor's parameters has
 * to be matched there.
 */
package inc.combustion.app.screens.linking;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class LinkingViewModel_Factory {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public LinkingViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.navigationProvider = navigationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public LinkingViewModel get() {
    return newInstance(navigationProvider.get(), preferencesRepositoryProvider.get());
  }

  public static LinkingViewModel_Factory create(Provider<NavigationController> navigationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new LinkingViewModel_Factory(navigationProvider, preferencesRepositoryProvider);
  }

  public static LinkingViewModel newInstance(NavigationController navigation,
      PreferencesRepository preferencesRepository) {
    return new LinkingViewModel(navigation, preferencesRepository);
  }
}
