/*
 * Fills the ten dependency fields of an already-built MainActivity from ten javax.inject providers
 * held by this injector. The providers are fixed once, through the constructor or create, and
 * injectMembers then pulls one value from each and hands it to the matching static setter, which
 * writes the activity field. The static setters can also be called one at a time to set a single
 * field without touching the others. Nothing is cached here, so every injectMembers call asks each
 * provider again.
 */
package inc.combustion.app.main;

import dagger.MembersInjector;

import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.managers.CredentialManager;
import inc.combustion.app.managers.SoundManager;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.NetworkRepository;
import inc.combustion.app.repositories.PermissionsRepository;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.repositories.SettingsRepository;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is final, set once in the constructor and read only by injectMembers.
   */
  private final Provider<PermissionsRepository> permissionsProvider;

  private final Provider<NetworkRepository> networkProvider;

  private final Provider<NavigationController> navigationProvider;

  private final Provider<DevicesRepository> devicesProvider;

  private final Provider<ServiceNotificationBuilder> notificationProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  /**
   * All ten parameter types differ, so passing arguments in the wrong order fails to compile
   * rather than putting a value into the wrong field.
   */
  public MainActivity_MembersInjector(Provider<PermissionsRepository> permissionsProvider,
      Provider<NetworkRepository> networkProvider, Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<ServiceNotificationBuilder> notificationProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SettingsRepository> settingsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CredentialManager> credentialManagerProvider) {
    this.permissionsProvider = permissionsProvider;
    this.networkProvider = networkProvider;
    this.navigationProvider = navigationProvider;
    this.devicesProvider = devicesProvider;
    this.notificationProvider = notificationProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  /**
   * Forwards to the constructor unchanged and returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<PermissionsRepository> permissionsProvider,
      Provider<NetworkRepository> networkProvider, Provider<NavigationController> navigationProvider,
      Provider<DevicesRepository> devicesProvider,
      Provider<ServiceNotificationBuilder> notificationProvider,
      Provider<PreferencesRepository> preferencesProvider,
      Provider<SettingsRepository> settingsProvider, Provider<SoundManager> soundManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CredentialManager> credentialManagerProvider) {
    return new MainActivity_MembersInjector(permissionsProvider, networkProvider, navigationProvider, devicesProvider, notificationProvider, preferencesProvider, settingsProvider, soundManagerProvider, authManagerProvider, credentialManagerProvider);
  }

  /**
   * Each provider's get() runs just before its own assignment, in the order listed. If a provider
   * throws, the fields earlier in the list stay assigned and the later ones keep whatever value
   * they had before. Whether the activity gets a shared object or a new one is decided by how each
   * provider is scoped, not here.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectPermissions(instance, permissionsProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectDevices(instance, devicesProvider.get());
    injectNotification(instance, notificationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectCredentialManager(instance, credentialManagerProvider.get());
  }

  /**
   * Each static setter writes the activity field directly, so that field must be reachable from
   * this package. There is no null check, so a null argument is stored as it is.
   */
  public static void injectPermissions(MainActivity instance, PermissionsRepository permissions) {
    instance.permissions = permissions;
  }

  public static void injectNetwork(MainActivity instance, NetworkRepository network) {
    instance.network = network;
  }

  public static void injectNavigation(MainActivity instance, NavigationController navigation) {
    instance.navigation = navigation;
  }

  public static void injectDevices(MainActivity instance, DevicesRepository devices) {
    instance.devices = devices;
  }

  public static void injectNotification(MainActivity instance,
      ServiceNotificationBuilder notification) {
    instance.notification = notification;
  }

  public static void injectPreferences(MainActivity instance, PreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectSettings(MainActivity instance, SettingsRepository settings) {
    instance.settings = settings;
  }

  public static void injectSoundManager(MainActivity instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectCredentialManager(MainActivity instance,
      CredentialManager credentialManager) {
    instance.credentialManager = credentialManager;
  }
}
