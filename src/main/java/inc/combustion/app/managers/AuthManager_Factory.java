/*
 * Produces AuthManager objects from a CredentialManager provider and a CloudAuthManager provider.
 * On every get() it asks both providers, in that order, and passes the results to newInstance,
 * which calls the constructor. Callers that already hold both objects can call newInstance
 * directly.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

import inc.combustion.app.cloud.CloudAuthManager;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<CredentialManager> credentialRepositoryProvider;

  private final Provider<CloudAuthManager> cloudAuthManagerProvider;

  public AuthManager_Factory(Provider<CredentialManager> credentialRepositoryProvider,
      Provider<CloudAuthManager> cloudAuthManagerProvider) {
    this.credentialRepositoryProvider = credentialRepositoryProvider;
    this.cloudAuthManagerProvider = cloudAuthManagerProvider;
  }

  @Override
  public AuthManager get() {
    // Arguments are evaluated left to right, so if the credential provider throws, the cloud
    // provider is never asked.
    return newInstance(credentialRepositoryProvider.get(), cloudAuthManagerProvider.get());
  }

  public static AuthManager_Factory create(
      Provider<CredentialManager> credentialRepositoryProvider,
      Provider<CloudAuthManager> cloudAuthManagerProvider) {
    return new AuthManager_Factory(credentialRepositoryProvider, cloudAuthManagerProvider);
  }

  public static AuthManager newInstance(CredentialManager credentialRepository,
      CloudAuthManager cloudAuthManager) {
    return new AuthManager(credentialRepository, cloudAuthManager);
  }
}
