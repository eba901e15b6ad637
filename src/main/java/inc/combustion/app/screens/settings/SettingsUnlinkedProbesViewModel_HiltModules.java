/*
 * Registers SettingsUnlinkedProbesViewModel in two Dagger map multibindings, both lazily keyed by
 * its class. BindsModule maps that key to the injected instance as a ViewModel, and KeyModule maps
 * the same key to a constant true.
 */
package inc.combustion.app.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsUnlinkedProbesViewModel_HiltModules {
  /**
   * The constructor is private because the outer class is only a holder for the two nested
   * modules.
   */
  private SettingsUnlinkedProbesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        SettingsUnlinkedProbesViewModel.class
    )
    public abstract ViewModel binds(SettingsUnlinkedProbesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        SettingsUnlinkedProbesViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
