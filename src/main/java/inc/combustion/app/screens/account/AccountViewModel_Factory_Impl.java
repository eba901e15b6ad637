/*
 * Adapts AccountViewModel_Factory to the AccountViewModel.Factory interface: create(operation)
 * forwards to the delegate's get(operation), which adds the injected values.
 */
package inc.combustion.app.screens.account;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AccountViewModel_Factory_Impl implements AccountViewModel.Factory {
  private final AccountViewModel_Factory delegateFactory;

  AccountViewModel_Factory_Impl(AccountViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountViewModel create(AccountViewModel.Operation operation) {
    return delegateFactory.get(operation);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose get() returns that same
   * adapter each time. They differ only in the Provider type they return.
   */
  public static Provider<AccountViewModel.Factory> create(AccountViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AccountViewModel.Factory> createFactoryProvider(
      AccountViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountViewModel_Factory_Impl(delegateFactory));
  }
}
