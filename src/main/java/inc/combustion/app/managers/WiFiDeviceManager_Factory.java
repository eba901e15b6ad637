/*
 * Supplies WiFiDeviceManager objects built from the devices repository, the framework
 * DeviceManager, a CloudLogDataManager and a coroutine dispatcher. The four providers are fixed
 * when the factory is made through the constructor or create. get() reads them in parameter order
 * each time, so every call can return a new manager whose parts follow the providers' own scoping.
 * The sync managers receive a CoroutineScope, but this one receives a CoroutineDispatcher.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

import inc.combustion.app.cloud.logdata.CloudLogDataManager;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.framework.service.DeviceManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WiFiDeviceManager_Factory implements Factory<WiFiDeviceManager> {
  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<CloudLogDataManager> cloudLogDataManagerProvider;

  /**
   * The dispatcher is passed through unchanged; this factory neither starts nor shuts it down.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public WiFiDeviceManager_Factory(Provider<DevicesRepository> devicesProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.devicesProvider = devicesProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.cloudLogDataManagerProvider = cloudLogDataManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public WiFiDeviceManager get() {
    // If any provider throws, the providers after it in the argument list are not asked and no
    // manager is built.
    return newInstance(devicesProvider.get(), deviceManagerProvider.get(), cloudLogDataManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static WiFiDeviceManager_Factory create(Provider<DevicesRepository> devicesProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<CloudLogDataManager> cloudLogDataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new WiFiDeviceManager_Factory(devicesProvider, deviceManagerProvider, cloudLogDataManagerProvider, ioDispatcherProvider);
  }

  /**
   * The parameter order matches the constructor call below, so a direct caller passes the devices
   * repository first and the dispatcher last.
   */
  public static WiFiDeviceManager newInstance(DevicesRepository devices,
      DeviceManager deviceManager, CloudLogDataManager cloudLogDataManager,
      CoroutineDispatcher ioDispatcher) {
    return new WiFiDeviceManager(devices, deviceManager, cloudLogDataManager, ioDispatcher);
  }
}
