/*
 * Builds NavigationController objects from a preferences provider. get() reads the provider once
 * per call and passes the value to newInstance, which calls the constructor. The constructor and
 * create are two equal ways to obtain the factory.
 */
package inc.combustion.app.main;

import dagger.internal.Factory;

import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class NavigationController_Factory implements Factory<NavigationController> {
  private final Provider<PreferencesRepository> preferencesProvider;

  public NavigationController_Factory(Provider<PreferencesRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NavigationController get() {
    return newInstance(preferencesProvider.get());
  }

  public static NavigationController_Factory create(
      Provider<PreferencesRepository> preferencesProvider) {
    return new NavigationController_Factory(preferencesProvider);
  }

  /**
   * Skips the provider entirely, so a caller that already holds a PreferencesRepository can build
   * a controller directly.
   */
  public static NavigationController newInstance(PreferencesRepository preferences) {
    return new NavigationController(preferences);
  }
}
