/*
 * Supplies FormatDateThreadSafe objects through Dagger's Factory interface. The factory itself is
 * one shared instance, built lazily by the InstanceHolder idiom and returned by create. get calls
 * newInstance every time, though, so each call builds a new FormatDateThreadSafe with its
 * no-argument constructor.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

public final class TemperatureDateLabelProvider_FormatDateThreadSafe_Factory implements Factory<TemperatureDateLabelProvider.FormatDateThreadSafe> {
  @Override
  public TemperatureDateLabelProvider.FormatDateThreadSafe get() {
    return newInstance();
  }

  public static TemperatureDateLabelProvider_FormatDateThreadSafe_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemperatureDateLabelProvider.FormatDateThreadSafe newInstance() {
    return new TemperatureDateLabelProvider.FormatDateThreadSafe();
  }

  private static final class InstanceHolder {
    private static final TemperatureDateLabelProvider_FormatDateThreadSafe_Factory INSTANCE = new TemperatureDateLabelProvider_FormatDateThreadSafe_Factory();
  }
}
