/*
 * Builds DeviceCardViewModel objects from three caller values, a model id, a TimeProvider and a
 * PhotoManager, plus four injected ones: a DevicesRepository, a NavigationController, a
 * PreferencesRepository and a CookDelegate.CookDelegateFactory. The view model receives the
 * CookDelegateFactory interface itself, not a ready CookDelegate. get() fetches the injected
 * values at call time, and newInstance calls the constructor. DeviceCardViewModel_Factory_Impl
 * forwards its calls to get().
 */
package inc.combustion.app.screens.devices;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.PhotoManager;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

public final class DeviceCardViewModel_Factory {
  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider;

  public DeviceCardViewModel_Factory(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider) {
    this.devicesProvider = devicesProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.cookDelegateFactoryProvider = cookDelegateFactoryProvider;
  }

  /**
   * Interleaves the two kinds of value in constructor order: modelId, then the three provided
   * values, then timeProvider and photoManager, then the provided CookDelegateFactory. Each call
   * returns a new view model.
   */
  public DeviceCardViewModel get(String modelId, TimeProvider timeProvider,
      PhotoManager photoManager) {
    return newInstance(modelId, devicesProvider.get(), navigationControllerProvider.get(), preferencesRepositoryProvider.get(), timeProvider, photoManager, cookDelegateFactoryProvider.get());
  }

  public static DeviceCardViewModel_Factory create(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider) {
    return new DeviceCardViewModel_Factory(devicesProvider, navigationControllerProvider, preferencesRepositoryProvider, cookDelegateFactoryProvider);
  }

  /**
   * The parameter order must follow the DeviceCardViewModel constructor, not the grouping of the
   * fields, because caller and injected values alternate.
   */
  public static DeviceCardViewModel newInstance(String modelId, DevicesRepository devices,
      NavigationController navigationController, PreferencesRepository preferencesRepository,
      TimeProvider timeProvider, PhotoManager photoManager,
      CookDelegate.CookDelegateFactory cookDelegateFactory) {
    return new DeviceCardViewModel(modelId, devices, navigationController, preferencesRepository, timeProvider, photoManager, cookDelegateFactory);
  }
}
