/*
 * Builds DfuCardViewModel objects where the caller supplies a title and a fullscreen-click
 * callback at creation time. The DFU repository and probe sync manager come from stored providers.
 * Because get needs those two caller arguments, the class does not implement Dagger's no-argument
 * Factory. It is instead used through DfuCardViewModel_Factory_Impl.
 */
package inc.combustion.app.screens.dfu;

import inc.combustion.app.managers.ProbeSyncManager;
import inc.combustion.app.repositories.DfuRepository;
import inc.combustion.app.ui.components.DialogConfiguration;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DfuCardViewModel_Factory {
  private final Provider<DfuRepository> dfuRepositoryProvider;

  private final Provider<ProbeSyncManager> probeSyncManagerProvider;

  public DfuCardViewModel_Factory(Provider<DfuRepository> dfuRepositoryProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider) {
    this.dfuRepositoryProvider = dfuRepositoryProvider;
    this.probeSyncManagerProvider = probeSyncManagerProvider;
  }

  /**
   * The caller's title and callback go first, followed by freshly resolved provider values. This
   * matches the DfuCardViewModel constructor order that newInstance forwards to.
   */
  public DfuCardViewModel get(String title,
      Function1<? super DialogConfiguration, Unit> onFullscreenClick) {
    return newInstance(title, onFullscreenClick, dfuRepositoryProvider.get(), probeSyncManagerProvider.get());
  }

  public static DfuCardViewModel_Factory create(Provider<DfuRepository> dfuRepositoryProvider,
      Provider<ProbeSyncManager> probeSyncManagerProvider) {
    return new DfuCardViewModel_Factory(dfuRepositoryProvider, probeSyncManagerProvider);
  }

  public static DfuCardViewModel newInstance(String title,
      Function1<? super DialogConfiguration, Unit> onFullscreenClick,
      DfuRepository dfuRepository, ProbeSyncManager probeSyncManager) {
    return new DfuCardViewModel(title, onFullscreenClick, dfuRepository, probeSyncManager);
  }
}
