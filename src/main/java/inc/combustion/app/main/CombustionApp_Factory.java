/*
 * Creates CombustionApp through its no-argument constructor; create hands back one shared factory,
 * while each get or newInstance call builds a new application object.
 */
package inc.combustion.app.main;

import dagger.internal.Factory;

public final class CombustionApp_Factory implements Factory<CombustionApp> {
  @Override
  public CombustionApp get() {
    return newInstance();
  }

  public static CombustionApp_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CombustionApp newInstance() {
    return new CombustionApp();
  }

  private static final class InstanceHolder {
    private static final CombustionApp_Factory INSTANCE = new CombustionApp_Factory();
  }
}
