/*
 * Supplies GetTicksForDuration objects through Dagger's Factory interface. The factory holds no
 * state, so create returns one shared factory from InstanceHolder, built on first use. Each get
 * still calls newInstance, which runs the no-argument constructor, so callers get a fresh
 * GetTicksForDuration every time unless a scope caches it.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

public final class TemperatureDateTickProvider_GetTicksForDuration_Factory implements Factory<TemperatureDateTickProvider.GetTicksForDuration> {
  @Override
  public TemperatureDateTickProvider.GetTicksForDuration get() {
    return newInstance();
  }

  public static TemperatureDateTickProvider_GetTicksForDuration_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemperatureDateTickProvider.GetTicksForDuration newInstance() {
    return new TemperatureDateTickProvider.GetTicksForDuration();
  }

  private static final class InstanceHolder {
    private static final TemperatureDateTickProvider_GetTicksForDuration_Factory INSTANCE = new TemperatureDateTickProvider_GetTicksForDuration_Factory();
  }
}
