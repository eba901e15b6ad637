/*
 * Constructs PreviewViewModel for injection, taking a NavigationController from the stored
 * provider on every get. The create method builds the factory from a provider, while newInstance
 * builds the view model directly from an existing controller.
 */
package inc.combustion.app.ui.components;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;

import javax.inject.Provider;

public final class PreviewViewModel_Factory implements Factory<PreviewViewModel> {
  private final Provider<NavigationController> navigationProvider;

  public PreviewViewModel_Factory(Provider<NavigationController> navigationProvider) {
    this.navigationProvider = navigationProvider;
  }

  @Override
  public PreviewViewModel get() {
    // Each call makes a new PreviewViewModel, and no instance is cached here.
    return newInstance(navigationProvider.get());
  }

  public static PreviewViewModel_Factory create(
      Provider<NavigationController> navigationProvider) {
    return new PreviewViewModel_Factory(navigationProvider);
  }

  public static PreviewViewModel newInstance(NavigationController navigation) {
    return new PreviewViewModel(navigation);
  }
}
