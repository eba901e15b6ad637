/*
 * Produces PermissionsRepository instances from a Context. get() fetches the Context from the
 * stored Provider on each call and passes it through newInstance to the constructor.
 */
package inc.combustion.app.repositories;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsRepository_Factory implements Factory<PermissionsRepository> {
  private final Provider<Context> contextProvider;

  public PermissionsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsRepository get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionsRepository_Factory create(Provider<Context> contextProvider) {
    return new PermissionsRepository_Factory(contextProvider);
  }

  /**
   * Can be called directly when a Context is already at hand, bypassing the Provider.
   */
  public static PermissionsRepository newInstance(Context context) {
    return new PermissionsRepository(context);
  }
}
