/*
 * Exposes the CloudApiService binding declared on the CloudApiModule singleton object. get
 * resolves an HttpClient from its provider and delegates to the module's
 * provideCloudSessionApiService, so the service returned is whatever that module method builds
 * from the client.
 */
package inc.combustion.app.cloud.logdata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class CloudApiModule_ProvideCloudSessionApiServiceFactory implements Factory<CloudApiService> {
  private final Provider<HttpClient> httpClientProvider;

  public CloudApiModule_ProvideCloudSessionApiServiceFactory(
      Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CloudApiService get() {
    return provideCloudSessionApiService(httpClientProvider.get());
  }

  public static CloudApiModule_ProvideCloudSessionApiServiceFactory create(
      Provider<HttpClient> httpClientProvider) {
    return new CloudApiModule_ProvideCloudSessionApiServiceFactory(httpClientProvider);
  }

  public static CloudApiService provideCloudSessionApiService(HttpClient httpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null service fails here rather than at a later call site.
    return Preconditions.checkNotNullFromProvides(CloudApiModule.INSTANCE.provideCloudSessionApiService(httpClient));
  }
}
