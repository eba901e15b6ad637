/*
 * Adapts LinkingViewModel_Factory to the LinkingViewModel.Factory interface: its create method
 * takes no arguments and forwards to the delegate's get. Each static method wraps one new adapter
 * in an InstanceFactory, so the returned Provider gives back that same adapter every time. The two
 * methods differ only in the Provider type they return.
 */
package inc.combustion.app.screens.linking;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LinkingViewModel_Factory_Impl implements LinkingViewModel.Factory {
  private final LinkingViewModel_Factory delegateFactory;

  LinkingViewModel_Factory_Impl(LinkingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LinkingViewModel create() {
    return delegateFactory.get();
  }

  public static Provider<LinkingViewModel.Factory> create(
      LinkingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LinkingViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LinkingViewModel.Factory> createFactoryProvider(
      LinkingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LinkingViewModel_Factory_Impl(delegateFactory));
  }
}
