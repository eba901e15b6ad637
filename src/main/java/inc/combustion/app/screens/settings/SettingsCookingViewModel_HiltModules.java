/*
 * Adds SettingsCookingViewModel to two Dagger map multibindings under a lazy class key.
 * BindsModule supplies the injected instance as a ViewModel value, and KeyModule supplies a
 * constant true for the same key.
 */
package inc.combustion.app.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsCookingViewModel_HiltModules {
  /**
   * The constructor is private because this class exists only as a container for the nested
   * modules.
   */
  private SettingsCookingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        SettingsCookingViewModel.class
    )
    public abstract ViewModel binds(SettingsCookingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        SettingsCookingViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
