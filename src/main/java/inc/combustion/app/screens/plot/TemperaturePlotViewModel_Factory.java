/*
 * Builds TemperaturePlotViewModel objects from two values the caller passes, a probe session id
 * and a SessionFilterMode, plus four injected dependencies. get reads the devices repository,
 * probe sync manager, FakeProbeData and UploadProgressThrottler Providers at call time. It passes
 * them, after the two runtime values, to newInstance, the only constructor call. The Providers
 * stay unread until get runs, so building this factory never creates those dependencies.
 */
package inc.combustion.app.screens.plot;

import inc.combustion.app.data.fake.FakeProbeData;
import inc.combustion.app.managers.ProbeSyncManager;
import inc.combustion.app.repositories.DevicesRepository;

import javax.inject.Provider;

public final class TemperaturePlotViewModel_Factory {
  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<ProbeSyncManager> probeSyncManagerProvider;

  private final Provider<FakeProbeData> fakeProbeDataProvider;

  /**
   * If this Provider is backed by UploadProgressThrottler_Factory with no scope, each view model
   * gets its own throttler, because that factory builds a new one on every get.
   */
  private final Provider<UploadProgressThrottler> uploadProgressThrottlerProvider;

  public TemperaturePlotViewModel_Factory(Provider<DevicesRepository> devicesProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider, Provider<FakeProbeData> fakeProbeDataProvider,
      Provider<UploadProgressThrottler> uploadProgressThrottlerProvider) {
    this.devicesProvider = devicesProvider;
    this.probeSyncManagerProvider = probeSyncManagerProvider;
    this.fakeProbeDataProvider = fakeProbeDataProvider;
    this.uploadProgressThrottlerProvider = uploadProgressThrottlerProvider;
  }

  /**
   * The id and filter mode arrive in the order TemperaturePlotViewModel_Factory_Impl.create passes
   * them, and they go to the constructor ahead of the four resolved dependencies.
   */
  public TemperaturePlotViewModel get(String probeSessionId, SessionFilterMode filterMode) {
    return newInstance(probeSessionId, filterMode, devicesProvider.get(), probeSyncManagerProvider.get(), fakeProbeDataProvider.get(), uploadProgressThrottlerProvider.get());
  }

  public static TemperaturePlotViewModel_Factory create(Provider<DevicesRepository> devicesProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider, Provider<FakeProbeData> fakeProbeDataProvider,
      Provider<UploadProgressThrottler> uploadProgressThrottlerProvider) {
    return new TemperaturePlotViewModel_Factory(devicesProvider, probeSyncManagerProvider, fakeProbeDataProvider, uploadProgressThrottlerProvider);
  }

  public static TemperaturePlotViewModel newInstance(String probeSessionId,
      SessionFilterMode filterMode, DevicesRepository devices, ProbeSyncManager probeSyncManager,
      FakeProbeData fakeProbeData, UploadProgressThrottler uploadProgressThrottler) {
    return new TemperaturePlotViewModel(probeSessionId, filterMode, devices, probeSyncManager, fakeProbeData, uploadProgressThrottler);
  }
}
