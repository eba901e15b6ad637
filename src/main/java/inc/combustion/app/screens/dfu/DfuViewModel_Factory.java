/*
 * Builds DfuViewModel objects for Dagger from four stored providers: navigation, DFU repository,
 * and two of type NetworkRepository. The constructor and create only keep the providers. Each
 * get() resolves all four and passes them to newInstance, which calls the view model constructor
 * positionally.
 */
package inc.combustion.app.screens.dfu;

import dagger.internal.Factory;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.repositories.DfuRepository;
import inc.combustion.app.repositories.NetworkRepository;

import javax.inject.Provider;

public final class DfuViewModel_Factory implements Factory<DfuViewModel> {
  private final Provider<NavigationController> navigationProvider;

  private final Provider<DfuRepository> dfuRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<NetworkRepository> networkProvider;

  public DfuViewModel_Factory(Provider<NavigationController> navigationProvider,
      Provider<DfuRepository> dfuRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<NetworkRepository> networkProvider) {
    this.navigationProvider = navigationProvider;
    this.dfuRepositoryProvider = dfuRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public DfuViewModel get() {
    // The two NetworkRepository providers are each asked separately, so the third and fourth
    // arguments are whatever each provider returns. Since those two share a type, swapping them
    // would still compile. The order networkRepository then network must therefore be kept in line
    // with the constructor by hand.
    return newInstance(navigationProvider.get(), dfuRepositoryProvider.get(), networkRepositoryProvider.get(), networkProvider.get());
  }

  public static DfuViewModel_Factory create(Provider<NavigationController> navigationProvider,
      Provider<DfuRepository> dfuRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<NetworkRepository> networkProvider) {
    return new DfuViewModel_Factory(navigationProvider, dfuRepositoryProvider, networkRepositoryProvider, networkProvider);
  }

  /**
   * The last two parameters have the same type, so the compiler cannot catch them being passed in
   * the wrong order.
   */
  public static DfuViewModel newInstance(NavigationController navigation,
      DfuRepository dfuRepository, NetworkRepository networkRepository,
      NetworkRepository network) {
    return new DfuViewModel(navigation, dfuRepository, networkRepository, network);
  }
}
