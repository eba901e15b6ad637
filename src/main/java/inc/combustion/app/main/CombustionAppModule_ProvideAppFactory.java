/*
 * Provides the CombustionApp binding by resolving an Android Context from its provider and
 * delegating to CombustionAppModule.INSTANCE.provideApp; the provider is asked again on every get
 * call.
 */
package inc.combustion.app.main;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CombustionAppModule_ProvideAppFactory implements Factory<CombustionApp> {
  private final Provider<Context> contextProvider;

  public CombustionAppModule_ProvideAppFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CombustionApp get() {
    return provideApp(contextProvider.get());
  }

  public static CombustionAppModule_ProvideAppFactory create(Provider<Context> contextProvider) {
    return new CombustionAppModule_ProvideAppFactory(contextProvider);
  }

  public static CombustionApp provideApp(Context context) {
    // Throws a NullPointerException if provideApp returns null.
    return Preconditions.checkNotNullFromProvides(CombustionAppModule.INSTANCE.provideApp(context));
  }
}
