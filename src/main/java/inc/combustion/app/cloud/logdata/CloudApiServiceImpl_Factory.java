/*
 * Constructs CloudApiServiceImpl for Dagger by resolving an HttpClient from the stored provider in
 * get and passing it to newInstance, which calls the one-argument constructor; each get call
 * yields a new instance.
 */
package inc.combustion.app.cloud.logdata;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

public final class CloudApiServiceImpl_Factory implements Factory<CloudApiServiceImpl> {
  private final Provider<HttpClient> clientProvider;

  public CloudApiServiceImpl_Factory(Provider<HttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public CloudApiServiceImpl get() {
    return newInstance(clientProvider.get());
  }

  public static CloudApiServiceImpl_Factory create(Provider<HttpClient> clientProvider) {
    return new CloudApiServiceImpl_Factory(clientProvider);
  }

  public static CloudApiServiceImpl newInstance(HttpClient client) {
    return new CloudApiServiceImpl(client);
  }
}
