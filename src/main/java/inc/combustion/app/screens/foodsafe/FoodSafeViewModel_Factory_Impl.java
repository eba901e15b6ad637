/*
 * Adapts FoodSafeViewModel_Factory to the FoodSafeViewModel.Factory interface, so callers pass
 * only the probe session id and the delegate adds the injected dependencies. Both static methods
 * wrap one new adapter in an InstanceFactory, so the Provider they return gives back that same
 * adapter on every call. The two methods differ only in the Provider type they return.
 */
package inc.combustion.app.screens.foodsafe;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FoodSafeViewModel_Factory_Impl implements FoodSafeViewModel.Factory {
  private final FoodSafeViewModel_Factory delegateFactory;

  FoodSafeViewModel_Factory_Impl(FoodSafeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FoodSafeViewModel create(String probeSessionId) {
    return delegateFactory.get(probeSessionId);
  }

  public static Provider<FoodSafeViewModel.Factory> create(
      FoodSafeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FoodSafeViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FoodSafeViewModel.Factory> createFactoryProvider(
      FoodSafeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new FoodSafeViewModel_Factory_Impl(delegateFactory));
  }
}
