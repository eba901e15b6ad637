/*
 * Registers DevicesListViewModel with Hilt under a lazy class key. KeyModule puts a true marker
 * into a class-keyed map. BindsModule maps the same key to the view model typed as ViewModel,
 * making it retrievable by class.
 */
package inc.combustion.app.screens.devices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DevicesListViewModel_HiltModules {
  private DevicesListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DevicesListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DevicesListViewModel.class)
    public abstract ViewModel binds(DevicesListViewModel vm);
  }
}
