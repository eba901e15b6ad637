/*
 * Exposes the HttpClient binding declared on CloudApiModule. get resolves an AuthManager from its
 * provider and hands it to the module's provideHttpClient; the static method can also be called
 * directly with an AuthManager, skipping the provider.
 */
package inc.combustion.app.cloud.logdata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import inc.combustion.app.managers.AuthManager;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class CloudApiModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final Provider<AuthManager> authManagerProvider;

  public CloudApiModule_ProvideHttpClientFactory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public HttpClient get() {
    return provideHttpClient(authManagerProvider.get());
  }

  public static CloudApiModule_ProvideHttpClientFactory create(
      Provider<AuthManager> authManagerProvider) {
    return new CloudApiModule_ProvideHttpClientFactory(authManagerProvider);
  }

  public static HttpClient provideHttpClient(AuthManager authManager) {
    // A null return from the module method raises a NullPointerException here instead of reaching
    // code that asks for an HttpClient.
    return Preconditions.checkNotNullFromProvides(CloudApiModule.INSTANCE.provideHttpClient(authManager));
  }
}
