/*
 * A stateless Dagger Factory for UploadProgressThrottler: create returns one shared factory held
 * in InstanceHolder, while each get builds a fresh throttler through newInstance. Any state a
 * throttler keeps therefore belongs to that instance and is not shared.
 */
package inc.combustion.app.screens.plot;

import dagger.internal.Factory;

public final class UploadProgressThrottler_Factory implements Factory<UploadProgressThrottler> {
  @Override
  public UploadProgressThrottler get() {
    return newInstance();
  }

  public static UploadProgressThrottler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadProgressThrottler newInstance() {
    return new UploadProgressThrottler();
  }

  private static final class InstanceHolder {
    private static final UploadProgressThrottler_Factory INSTANCE = new UploadProgressThrottler_Factory();
  }
}
