/*
 * Adds WiFiNetworkViewModel to two lazily class-keyed Dagger map multibindings: a marker map
 * holding true, and a map holding its assisted WiFiNetworkViewModelFactory.
 */
package inc.combustion.app.screens.wifi;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WiFiNetworkViewModel_HiltModules {
  private WiFiNetworkViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WiFiNetworkViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the assisted factory as Object, because an SSID and a device serial are needed before
     * a view model can be made.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WiFiNetworkViewModel.class)
    public abstract Object bind(WiFiNetworkViewModel.WiFiNetworkViewModelFactory factory);
  }
}
