/*
 * Produces a DfuRepository whose only dependency, a NetworkRepository, is fetched from the stored
 * Provider at each get() call and passed through newInstance to the constructor.
 */
package inc.combustion.app.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DfuRepository_Factory implements Factory<DfuRepository> {
  private final Provider<NetworkRepository> networkRepositoryProvider;

  public DfuRepository_Factory(Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public DfuRepository get() {
    // Returns a new DfuRepository on every call; whether the NetworkRepository is shared depends
    // on the Provider.
    return newInstance(networkRepositoryProvider.get());
  }

  public static DfuRepository_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new DfuRepository_Factory(networkRepositoryProvider);
  }

  public static DfuRepository newInstance(NetworkRepository networkRepository) {
    return new DfuRepository(networkRepository);
  }
}
