/*
 * Builds GlobalDialogHostViewModel instances for dependency injection, pulling a
 * GlobalDialogManager from the supplied provider on each get call. The static create method wraps
 * a provider, and newInstance offers the same construction to callers that already hold a manager.
 */
package inc.combustion.app.ui.components;

import dagger.internal.Factory;

import inc.combustion.app.managers.GlobalDialogManager;

import javax.inject.Provider;

public final class GlobalDialogHostViewModel_Factory implements Factory<GlobalDialogHostViewModel> {
  /**
   * Queried afresh on every get, so whether view models share a manager depends on this provider's
   * scope.
   */
  private final Provider<GlobalDialogManager> globalDialogManagerProvider;

  public GlobalDialogHostViewModel_Factory(
      Provider<GlobalDialogManager> globalDialogManagerProvider) {
    this.globalDialogManagerProvider = globalDialogManagerProvider;
  }

  @Override
  public GlobalDialogHostViewModel get() {
    return newInstance(globalDialogManagerProvider.get());
  }

  public static GlobalDialogHostViewModel_Factory create(
      Provider<GlobalDialogManager> globalDialogManagerProvider) {
    return new GlobalDialogHostViewModel_Factory(globalDialogManagerProvider);
  }

  public static GlobalDialogHostViewModel newInstance(GlobalDialogManager globalDialogManager) {
    return new GlobalDialogHostViewModel(globalDialogManager);
  }
}
