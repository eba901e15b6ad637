/*
 * Creates TemperatureDateLabelProvider objects from a 24-hour flag chosen by the caller and an
 * injected FormatDateThreadSafe. get reads the Provider on each call, so if that binding is
 * unscoped, every label provider gets its own formatter. newInstance passes the flag first and the
 * formatter second, which is the order the constructor expects.
 */
package inc.combustion.app.screens.plot;

import javax.inject.Provider;

public final class TemperatureDateLabelProvider_Factory {
  private final Provider<TemperatureDateLabelProvider.FormatDateThreadSafe> formatDateThreadSafeProvider;

  public TemperatureDateLabelProvider_Factory(
      Provider<TemperatureDateLabelProvider.FormatDateThreadSafe> formatDateThreadSafeProvider) {
    this.formatDateThreadSafeProvider = formatDateThreadSafeProvider;
  }

  public TemperatureDateLabelProvider get(boolean is24HourTime) {
    return newInstance(is24HourTime, formatDateThreadSafeProvider.get());
  }

  public static TemperatureDateLabelProvider_Factory create(
      Provider<TemperatureDateLabelProvider.FormatDateThreadSafe> formatDateThreadSafeProvider) {
    return new TemperatureDateLabelProvider_Factory(formatDateThreadSafeProvider);
  }

  public static TemperatureDateLabelProvider newInstance(boolean is24HourTime,
      TemperatureDateLabelProvider.FormatDateThreadSafe formatDateThreadSafe) {
    return new TemperatureDateLabelProvider(is24HourTime, formatDateThreadSafe);
  }
}
