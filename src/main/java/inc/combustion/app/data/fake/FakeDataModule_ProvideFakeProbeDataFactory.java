/*
 * Obtains FakeProbeData by calling provideFakeProbeData on a FakeDataModule instance that create
 * receives and the factory keeps, rather than on a shared module object.
 */
package inc.combustion.app.data.fake;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FakeDataModule_ProvideFakeProbeDataFactory implements Factory<FakeProbeData> {
  private final FakeDataModule module;

  public FakeDataModule_ProvideFakeProbeDataFactory(FakeDataModule module) {
    this.module = module;
  }

  @Override
  public FakeProbeData get() {
    return provideFakeProbeData(module);
  }

  public static FakeDataModule_ProvideFakeProbeDataFactory create(FakeDataModule module) {
    return new FakeDataModule_ProvideFakeProbeDataFactory(module);
  }

  public static FakeProbeData provideFakeProbeData(FakeDataModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFakeProbeData());
  }
}
