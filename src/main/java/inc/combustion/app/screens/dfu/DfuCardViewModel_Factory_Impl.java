/*
 * Implements the DfuCardViewModel.Factory interface by forwarding create calls to a
 * DfuCardViewModel_Factory. The static helpers wrap one Impl object in an InstanceFactory, so the
 * returned provider hands out that same Impl every time.
 */
package inc.combustion.app.screens.dfu;

import dagger.internal.InstanceFactory;

import inc.combustion.app.ui.components.DialogConfiguration;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DfuCardViewModel_Factory_Impl implements DfuCardViewModel.Factory {
  private final DfuCardViewModel_Factory delegateFactory;

  DfuCardViewModel_Factory_Impl(DfuCardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DfuCardViewModel create(String title,
      Function1<? super DialogConfiguration, Unit> onFullscreenClick) {
    return delegateFactory.get(title, onFullscreenClick);
  }

  /**
   * Returns the wrapper typed as javax.inject.Provider.
   */
  public static Provider<DfuCardViewModel.Factory> create(DfuCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DfuCardViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create, but returns the wrapper typed as dagger.internal.Provider for callers that
   * need that interface.
   */
  public static dagger.internal.Provider<DfuCardViewModel.Factory> createFactoryProvider(
      DfuCardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DfuCardViewModel_Factory_Impl(delegateFactory));
  }
}
