/*
 * Builds GlobalDialogManager objects, which need no dependencies. create always returns the one
 * shared factory held in the nested class, initialised on first use. get() still makes a new
 * manager on every call.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

public final class GlobalDialogManager_Factory implements Factory<GlobalDialogManager> {
  @Override
  public GlobalDialogManager get() {
    return newInstance();
  }

  public static GlobalDialogManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalDialogManager newInstance() {
    return new GlobalDialogManager();
  }

  private static final class InstanceHolder {
    private static final GlobalDialogManager_Factory INSTANCE = new GlobalDialogManager_Factory();
  }
}
