/*
 * Produces SettingsRepository instances backed by a PreferencesRepository that the stored Provider
 * supplies on every get() call. create and the constructor only keep the Provider, so no
 * PreferencesRepository is obtained until get() runs.
 */
package inc.combustion.app.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public SettingsRepository_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SettingsRepository get() {
    // Each call yields a new SettingsRepository; whether the PreferencesRepository is shared
    // follows the Provider.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static SettingsRepository_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new SettingsRepository_Factory(preferencesRepositoryProvider);
  }

  public static SettingsRepository newInstance(PreferencesRepository preferencesRepository) {
    return new SettingsRepository(preferencesRepository);
  }
}
