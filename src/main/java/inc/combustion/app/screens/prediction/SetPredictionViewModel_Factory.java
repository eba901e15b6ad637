/*
 * Builds SetPredictionViewModel instances that need a probe id known only at call time. It pairs
 * that id with a navigation controller and a devices repository taken from injected providers. get
 * resolves both providers on each call and passes everything to newInstance, the one place the
 * constructor runs.
 */
package inc.combustion.app.screens.prediction;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.DevicesRepository;

import javax.inject.Provider;

public final class SetPredictionViewModel_Factory {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<DevicesRepository> devicesProvider;

  public SetPredictionViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider) {
    this.navigationProvider = navigationProvider;
    this.devicesProvider = devicesProvider;
  }

  /**
   * The probe id comes from the caller, while the other two arguments are pulled fresh from their
   * providers on every call, so each call yields a new view model.
   */
  public SetPredictionViewModel get(String uniqueProbeId) {
    return newInstance(uniqueProbeId, navigationProvider.get(), devicesProvider.get());
  }

  public static SetPredictionViewModel_Factory create(
      Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider) {
    return new SetPredictionViewModel_Factory(navigationProvider, devicesProvider);
  }

  public static SetPredictionViewModel newInstance(String uniqueProbeId,
      NavigationController navigation, DevicesRepository devices) {
    return new SetPredictionViewModel(uniqueProbeId, navigation, devices);
  }
}
