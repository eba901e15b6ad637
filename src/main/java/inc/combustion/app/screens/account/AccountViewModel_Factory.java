/*
 * Builds AccountViewModel instances from four injected values, a Context, a NavigationController,
 * a PreferencesRepository and an AuthManager, plus an AccountViewModel.Operation that the caller
 * supplies with each request. The class does not implement Dagger's Factory because its get()
 * needs that extra argument. AccountViewModel_Factory_Impl wraps it to serve the
 * AccountViewModel.Factory interface.
 */
package inc.combustion.app.screens.account;

import android.content.Context;

import inc.combustion.app.main.NavigationController;
import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.repositories.PreferencesRepository;

import javax.inject.Provider;

public final class AccountViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<NavigationController> navigationProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AccountViewModel_Factory(Provider<Context> contextProvider,
      Provider<NavigationController> navigationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.navigationProvider = navigationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Fetches one value from each Provider and places the caller's operation second, matching the
   * AccountViewModel constructor. Every call constructs a new view model, so two calls with the
   * same operation still give distinct objects.
   */
  public AccountViewModel get(AccountViewModel.Operation operation) {
    return newInstance(contextProvider.get(), operation, navigationProvider.get(), preferencesRepositoryProvider.get(), authManagerProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NavigationController> navigationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new AccountViewModel_Factory(contextProvider, navigationProvider, preferencesRepositoryProvider, authManagerProvider);
  }

  /**
   * The argument order here follows the constructor, not the order of the Provider fields.
   */
  public static AccountViewModel newInstance(Context context, AccountViewModel.Operation operation,
      NavigationController navigation, PreferencesRepository preferencesRepository,
      AuthManager authManager) {
    return new AccountViewModel(context, operation, navigation, preferencesRepository, authManager);
  }
}
