/*
 * Presents SettingsLinkedProbesViewModel_HiltModules.KeyModule's constant true as a Dagger
 * Factory<Boolean>. create returns the same lazily built instance on every call, and get boxes
 * what the static provide returns.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

public final class SettingsLinkedProbesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsLinkedProbesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SettingsLinkedProbesViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsLinkedProbesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class keeps the instance unbuilt until create first reads INSTANCE, relying on the
   * JVM initializing a class on first use.
   */
  private static final class InstanceHolder {
    private static final SettingsLinkedProbesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsLinkedProbesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
