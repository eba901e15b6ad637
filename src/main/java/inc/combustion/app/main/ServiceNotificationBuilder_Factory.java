/*
 * Creates ServiceNotificationBuilder objects. Each one receives the CombustionApp object that the
 * provider returns at the moment get() runs. newInstance does the same construction with an
 * application object the caller supplies, bypassing the provider.
 */
package inc.combustion.app.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceNotificationBuilder_Factory implements Factory<ServiceNotificationBuilder> {
  private final Provider<CombustionApp> applicationProvider;

  public ServiceNotificationBuilder_Factory(Provider<CombustionApp> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServiceNotificationBuilder get() {
    return newInstance(applicationProvider.get());
  }

  public static ServiceNotificationBuilder_Factory create(
      Provider<CombustionApp> applicationProvider) {
    return new ServiceNotificationBuilder_Factory(applicationProvider);
  }

  public static ServiceNotificationBuilder newInstance(CombustionApp application) {
    return new ServiceNotificationBuilder(application);
  }
}
