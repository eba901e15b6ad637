/*
 * Registers DevicesEditViewModel with Hilt under a lazy class key. KeyModule contributes a true
 * marker into a map keyed by that class. BindsModule maps the same key to the view model typed as
 * ViewModel, so it can be looked up by class at runtime.
 */
package inc.combustion.app.screens.devices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DevicesEditViewModel_HiltModules {
  private DevicesEditViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DevicesEditViewModel.class)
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
    @LazyClassKey(DevicesEditViewModel.class)
    public abstract ViewModel binds(DevicesEditViewModel vm);
  }
}
