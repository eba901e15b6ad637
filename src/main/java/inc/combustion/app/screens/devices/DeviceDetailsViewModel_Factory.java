/*
 * Builds DeviceDetailsViewModel objects from a serial number and a TimeProvider supplied by the
 * caller, plus five injected values: a DevicesRepository, a NavigationController, a
 * PreferencesRepository, a CookDelegate.CookDelegateFactory and a FocusedSensorRepository. The
 * constructor and create only keep the five Providers. get() fetches them at call time and passes
 * all seven values to newInstance, which calls the constructor.
 * DeviceDetailsViewModel_DeviceDetailsViewModelFactory_Impl reaches this class through get().
 */
package inc.combustion.app.screens.devices;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.FocusedSensorRepository;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

/**
 * Is not a Dagger Factory, because building a view model needs the two caller values.
 */
public final class DeviceDetailsViewModel_Factory {
  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider;

  private final Provider<FocusedSensorRepository> focusedSensorRepositoryProvider;

  public DeviceDetailsViewModel_Factory(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider,
      Provider<FocusedSensorRepository> focusedSensorRepositoryProvider) {
    this.devicesProvider = devicesProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.cookDelegateFactoryProvider = cookDelegateFactoryProvider;
    this.focusedSensorRepositoryProvider = focusedSensorRepositoryProvider;
  }

  /**
   * The caller's values come first, then the provided ones in field order. Each call makes a new
   * view model, even for a repeated serial number. Providers are asked left to right, so one that
   * throws stops the rest.
   */
  public DeviceDetailsViewModel get(String serialNumber, TimeProvider timeProvider) {
    return newInstance(serialNumber, timeProvider, devicesProvider.get(), navigationControllerProvider.get(), preferencesProvider.get(), cookDelegateFactoryProvider.get(), focusedSensorRepositoryProvider.get());
  }

  public static DeviceDetailsViewModel_Factory create(Provider<DevicesRepository> devicesProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider,
      Provider<FocusedSensorRepository> focusedSensorRepositoryProvider) {
    return new DeviceDetailsViewModel_Factory(devicesProvider, navigationControllerProvider, preferencesProvider, cookDelegateFactoryProvider, focusedSensorRepositoryProvider);
  }

  /**
   * Can be called directly when all seven values are at hand; the parameter order matches the
   * DeviceDetailsViewModel constructor.
   */
  public static DeviceDetailsViewModel newInstance(String serialNumber,
      TimeProvider timeProvider, DevicesRepository devicesRepository,
      NavigationController navigationController, PreferencesRepository preferencesRepository,
      CookDelegate.CookDelegateFactory cookDelegateFactory,
      FocusedSensorRepository focusedSensorRepository) {
    return new DeviceDetailsViewModel(serialNumber, timeProvider, devicesRepository, navigationController, preferencesRepository, cookDelegateFactory, focusedSensorRepository);
  }
}
