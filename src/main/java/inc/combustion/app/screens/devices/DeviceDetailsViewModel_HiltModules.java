/*
 * Declares two Dagger modules that register DeviceDetailsViewModel under its class key.
 * BindsModule puts the DeviceDetailsViewModelFactory into a map keyed by that class, and KeyModule
 * puts true under the same key in a map of booleans.
 */
package inc.combustion.app.screens.devices;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceDetailsViewModel_HiltModules {
  private DeviceDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceDetailsViewModel.class)
    public abstract Object bind(
        DeviceDetailsViewModel.DeviceDetailsViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
