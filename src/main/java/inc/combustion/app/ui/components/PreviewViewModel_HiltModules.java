/*
 * Puts PreviewViewModel into class-keyed multibinding maps: BindsModule binds it into the
 * ViewModel map, and KeyModule adds the constant true under the same PreviewViewModel key.
 */
package inc.combustion.app.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreviewViewModel_HiltModules {
  private PreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreviewViewModel.class)
    public abstract ViewModel binds(PreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreviewViewModel.class)
    public static boolean provide() {
      // Returns a constant, so every injection of this map entry sees true.
      return true;
    }
  }
}
