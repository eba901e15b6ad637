/*
 * A stateless Dagger Factory for TemperatureLabelProvider: create returns one shared factory
 * initialised on first use, and each get builds a new TemperatureLabelProvider with its
 * no-argument constructor through newInstance.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

public final class TemperatureLabelProvider_Factory implements Factory<TemperatureLabelProvider> {
  @Override
  public TemperatureLabelProvider get() {
    return newInstance();
  }

  public static TemperatureLabelProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemperatureLabelProvider newInstance() {
    return new TemperatureLabelProvider();
  }

  private static final class InstanceHolder {
    private static final TemperatureLabelProvider_Factory INSTANCE = new TemperatureLabelProvider_Factory();
  }
}
