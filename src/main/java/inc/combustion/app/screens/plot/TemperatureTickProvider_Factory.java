/*
 * A stateless Dagger Factory for TemperatureTickProvider: create hands out one shared factory that
 * InstanceHolder builds on first use, and every get builds a new TemperatureTickProvider with no
 * arguments through newInstance.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

public final class TemperatureTickProvider_Factory implements Factory<TemperatureTickProvider> {
  @Override
  public TemperatureTickProvider get() {
    return newInstance();
  }

  public static TemperatureTickProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemperatureTickProvider newInstance() {
    return new TemperatureTickProvider();
  }

  private static final class InstanceHolder {
    private static final TemperatureTickProvider_Factory INSTANCE = new TemperatureTickProvider_Factory();
  }
}
