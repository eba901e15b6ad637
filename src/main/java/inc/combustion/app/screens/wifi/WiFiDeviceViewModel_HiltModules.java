/*
 * Adds WiFiDeviceViewModel to two lazily class-keyed Dagger map multibindings: one holds true as a
 * marker, the other holds its assisted WiFiDeviceViewModelFactory.
 */
package inc.combustion.app.screens.wifi;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WiFiDeviceViewModel_HiltModules {
  private WiFiDeviceViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the key is used.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WiFiDeviceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry is the factory typed as Object, since a device serial must be supplied before
     * any view model can exist.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WiFiDeviceViewModel.class)
    public abstract Object bind(WiFiDeviceViewModel.WiFiDeviceViewModelFactory factory);
  }
}
