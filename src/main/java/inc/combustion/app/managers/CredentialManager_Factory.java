/*
 * Builds CredentialManager objects, which need no dependencies. create always hands out the one
 * shared factory held in the nested class, which the JVM initialises on first use. get() still
 * constructs a new CredentialManager on every call.
 */
package inc.combustion.app.managers;

import dagger.internal.Factory;

public final class CredentialManager_Factory implements Factory<CredentialManager> {
  @Override
  public CredentialManager get() {
    return newInstance();
  }

  public static CredentialManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CredentialManager newInstance() {
    return new CredentialManager();
  }

  private static final class InstanceHolder {
    private static final CredentialManager_Factory INSTANCE = new CredentialManager_Factory();
  }
}
