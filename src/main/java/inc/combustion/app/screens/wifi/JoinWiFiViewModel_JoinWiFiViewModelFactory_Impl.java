/*
 * Implements the assisted JoinWiFiViewModelFactory interface by forwarding create to a
 * JoinWiFiViewModel_Factory, which adds the injected dependencies. Both static methods wrap one
 * new instance in an InstanceFactory, whose get returns that same instance every time. The two
 * methods differ only in the declared Provider type.
 */
package inc.combustion.app.screens.wifi;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class JoinWiFiViewModel_JoinWiFiViewModelFactory_Impl implements JoinWiFiViewModel.JoinWiFiViewModelFactory {
  private final JoinWiFiViewModel_Factory delegateFactory;

  JoinWiFiViewModel_JoinWiFiViewModelFactory_Impl(JoinWiFiViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Parameter names differ from the delegate's (isHidden versus hidden), but positions match;
   * swapping the two booleans would still compile.
   */
  @Override
  public JoinWiFiViewModel create(String ssid, boolean isHidden, boolean isSecured) {
    return delegateFactory.get(ssid, isHidden, isSecured);
  }

  public static Provider<JoinWiFiViewModel.JoinWiFiViewModelFactory> create(
      JoinWiFiViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new JoinWiFiViewModel_JoinWiFiViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<JoinWiFiViewModel.JoinWiFiViewModelFactory> createFactoryProvider(
      JoinWiFiViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new JoinWiFiViewModel_JoinWiFiViewModelFactory_Impl(delegateFactory));
  }
}
