/*
 * Creates FocusedSensorRepository instances, which take no dependencies, so get() simply calls
 * newInstance.
 */
package inc.combustion.app.repositories;

import dagger.internal.Factory;

public final class FocusedSensorRepository_Factory implements Factory<FocusedSensorRepository> {
  @Override
  public FocusedSensorRepository get() {
    return newInstance();
  }

  public static FocusedSensorRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusedSensorRepository newInstance() {
    return new FocusedSensorRepository();
  }

  /**
   * The holder class is initialized on the first create() call, which gives one shared, stateless
   * factory without explicit locking.
   */
  private static final class InstanceHolder {
    private static final FocusedSensorRepository_Factory INSTANCE = new FocusedSensorRepository_Factory();
  }
}
