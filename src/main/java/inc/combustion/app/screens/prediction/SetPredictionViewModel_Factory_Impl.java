/*
 * Adapts SetPredictionViewModel_Factory to the SetPredictionViewModel.Factory interface, so
 * callers can ask for a view model by probe id alone. The interface's create forwards straight to
 * the delegate's get, which adds the injected dependencies.
 */
package inc.combustion.app.screens.prediction;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SetPredictionViewModel_Factory_Impl implements
    SetPredictionViewModel.Factory {
  private final SetPredictionViewModel_Factory delegateFactory;

  SetPredictionViewModel_Factory_Impl(SetPredictionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SetPredictionViewModel create(String uniqueProbeId) {
    return delegateFactory.get(uniqueProbeId);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, so every get on the returned
   * provider yields that same adapter. The two methods differ only in the declared Provider type.
   */
  public static Provider<SetPredictionViewModel.Factory> create(
      SetPredictionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SetPredictionViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SetPredictionViewModel.Factory> createFactoryProvider(
      SetPredictionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SetPredictionViewModel_Factory_Impl(delegateFactory));
  }
}
