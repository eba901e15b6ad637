/*
 * Creates SoundManager from an Android Context and a SettingsRepository, reading both providers on
 * every get(). The Context is whatever the Context provider returns; this factory does not choose
 * between an application context and an activity context.
 */
package inc.combustion.app.managers;

import android.content.Context;

import dagger.internal.Factory;

import inc.combustion.app.repositories.SettingsRepository;

import javax.inject.Provider;

public final class SoundManager_Factory implements Factory<SoundManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsProvider;

  public SoundManager_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SoundManager get() {
    return newInstance(contextProvider.get(), settingsProvider.get());
  }

  public static SoundManager_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsProvider) {
    return new SoundManager_Factory(contextProvider, settingsProvider);
  }

  /**
   * Forwards straight to the constructor with no null checks, so a caller can build a SoundManager
   * without providers.
   */
  public static SoundManager newInstance(Context context, SettingsRepository settings) {
    return new SoundManager(context, settings);
  }
}
