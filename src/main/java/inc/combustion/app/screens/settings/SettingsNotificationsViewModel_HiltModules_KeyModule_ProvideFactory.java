/*
 * Offers the constant true from SettingsNotificationsViewModel_HiltModules.KeyModule as a Dagger
 * Factory<Boolean>. create always returns one shared instance, and get autoboxes the static
 * provide result.
 */
package inc.combustion.app.screens.settings;

import dagger.internal.Factory;

public final class SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsNotificationsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom builds INSTANCE only when create first reaches it, with the JVM's class
   * initialization making that creation happen once.
   */
  private static final class InstanceHolder {
    private static final SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
