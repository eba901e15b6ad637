/*
 * Supplies a CoroutineScope through CoroutinesScopesModule.providesIoScope, passing in the
 * dispatcher taken from defaultDispatcherProvider. It has the same shape as the coroutine scope
 * factory, but it calls the module's IO scope method instead.
 */
package inc.combustion.app.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutinesScopesModule_ProvidesIoScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public CoroutinesScopesModule_ProvidesIoScopeFactory(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return providesIoScope(defaultDispatcherProvider.get());
  }

  public static CoroutinesScopesModule_ProvidesIoScopeFactory create(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new CoroutinesScopesModule_ProvidesIoScopeFactory(defaultDispatcherProvider);
  }

  public static CoroutineScope providesIoScope(CoroutineDispatcher defaultDispatcher) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // code that injects the scope.
    return Preconditions.checkNotNullFromProvides(CoroutinesScopesModule.INSTANCE.providesIoScope(defaultDispatcher));
  }
}
