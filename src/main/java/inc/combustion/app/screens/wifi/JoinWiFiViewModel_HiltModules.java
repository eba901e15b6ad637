/*
 * Registers JoinWiFiViewModel in two Dagger map multibindings keyed lazily by its class: one maps
 * the class to true, the other maps it to its assisted factory.
 */
package inc.combustion.app.screens.wifi;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JoinWiFiViewModel_HiltModules {
  private JoinWiFiViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the presence of the class key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(JoinWiFiViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the assisted factory rather than the view model, since the view model needs an SSID
     * and two flags at creation time.
     */
    @Binds
    @IntoMap
    @LazyClassKey(JoinWiFiViewModel.class)
    public abstract Object bind(JoinWiFiViewModel.JoinWiFiViewModelFactory factory);
  }
}
