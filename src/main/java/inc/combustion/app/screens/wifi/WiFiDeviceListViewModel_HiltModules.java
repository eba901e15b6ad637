/*
 * Registers WiFiDeviceListViewModel under its class in two lazily keyed Dagger map multibindings:
 * a marker map whose value is true, and a map of ViewModel instances.
 */
package inc.combustion.app.screens.wifi;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WiFiDeviceListViewModel_HiltModules {
  private WiFiDeviceListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true; the entry's key is what matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WiFiDeviceListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model itself as a ViewModel because it needs no caller arguments, unlike the
     * sibling view models here, which bind an assisted factory as Object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WiFiDeviceListViewModel.class)
    public abstract ViewModel binds(WiFiDeviceListViewModel vm);
  }
}
