/*
 * Registers DfuViewModel with Hilt under a lazy class key. KeyModule adds a true marker for that
 * class. BindsModule maps the same key to the view model as a ViewModel, so it can be found by
 * class.
 */
package inc.combustion.app.screens.dfu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DfuViewModel_HiltModules {
  private DfuViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DfuViewModel.class)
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
    @LazyClassKey(DfuViewModel.class)
    public abstract ViewModel binds(DfuViewModel vm);
  }
}
