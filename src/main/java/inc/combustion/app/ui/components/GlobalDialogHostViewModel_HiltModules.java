/*
 * Registers GlobalDialogHostViewModel in Dagger's class-keyed multibinding maps: BindsModule
 * exposes it as a ViewModel, and KeyModule adds a true entry under the same class key.
 */
package inc.combustion.app.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GlobalDialogHostViewModel_HiltModules {
  /**
   * The private constructor keeps this class a container for the two nested modules.
   */
  private GlobalDialogHostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GlobalDialogHostViewModel.class)
    public abstract ViewModel binds(GlobalDialogHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GlobalDialogHostViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
