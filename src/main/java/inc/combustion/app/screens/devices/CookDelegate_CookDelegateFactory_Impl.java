/*
 * Adapts CookDelegate_Factory to the CookDelegate.CookDelegateFactory interface. Code that holds
 * that interface can then create CookDelegate objects by passing only vm, a TimeProvider and a
 * CoroutineScope, and the delegate fills in the injected repositories and managers.
 */
package inc.combustion.app.screens.devices;

import dagger.internal.InstanceFactory;

import inc.combustion.app.screens.devices.devicecard.TimeProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CookDelegate_CookDelegateFactory_Impl implements CookDelegate.CookDelegateFactory {
  private final CookDelegate_Factory delegateFactory;

  CookDelegate_CookDelegateFactory_Impl(CookDelegate_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CookDelegate create(String vm, TimeProvider timeProvider, CoroutineScope scope) {
    return delegateFactory.get(vm, timeProvider, scope);
  }

  /**
   * Returns an InstanceFactory around one new adapter, so every get() on the result hands back
   * that adapter; createFactoryProvider does the same for the dagger.internal Provider type.
   */
  public static Provider<CookDelegate.CookDelegateFactory> create(
      CookDelegate_Factory delegateFactory) {
    return InstanceFactory.create(new CookDelegate_CookDelegateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CookDelegate.CookDelegateFactory> createFactoryProvider(
      CookDelegate_Factory delegateFactory) {
    return InstanceFactory.create(new CookDelegate_CookDelegateFactory_Impl(delegateFactory));
  }
}
