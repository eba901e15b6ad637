/*
 * Registers LaunchViewModel in Hilt's view model maps through two Dagger modules, both keyed by
 * LaunchViewModel.class. BindsModule puts the instance into a map of ViewModel bindings, and
 * KeyModule adds a Boolean true under the same class key.
 */
package inc.combustion.app.screens.launch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchViewModel_HiltModules {
  /**
   * The private constructor stops this holder class from being instantiated; it only groups the
   * two modules.
   */
  private LaunchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LaunchViewModel.class)
    public abstract ViewModel binds(LaunchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LaunchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
