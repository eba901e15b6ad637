/*
 * Declares the Dagger component tree for the app: one @Singleton root component and seven
 * subcomponents beneath it. A parent reaches each child through a small builder module that lists
 * the child under subcomponents and binds the child's Builder to Hilt's general builder type, so
 * Hilt's component managers can ask for, say, an ActivityComponentBuilder without naming
 * ActivityC. The chain runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to
 * ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC.
 * Bindings installed in a parent are visible to all of its descendants, so where a module is
 * installed decides which scopes can use it.
 */
package inc.combustion.app.main;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import inc.combustion.app.cloud.logdata.CloudApiModule;
import inc.combustion.app.data.fake.FakeDataModule;
import inc.combustion.app.screens.devices.DeviceDetailsViewModel_HiltModules;
import inc.combustion.app.screens.devices.DevicesEditViewModel_HiltModules;
import inc.combustion.app.screens.devices.DevicesListViewModel_HiltModules;
import inc.combustion.app.screens.dfu.DfuViewModel_HiltModules;
import inc.combustion.app.screens.launch.LaunchViewModel_HiltModules;
import inc.combustion.app.screens.plot.TemperaturePlotSurface_GeneratedInjector;
import inc.combustion.app.screens.settings.SettingsAccountViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsCookingViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsNotificationsViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsViewModel_HiltModules;
import inc.combustion.app.screens.wifi.JoinWiFiViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiDeviceListViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiDeviceViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiNetworkViewModel_HiltModules;
import inc.combustion.app.ui.components.GlobalDialogHostViewModel_HiltModules;
import inc.combustion.app.ui.components.PreviewViewModel_HiltModules;
import inc.combustion.app.utils.CoroutinesDispatchersModule;
import inc.combustion.app.utils.CoroutinesScopesModule;

import javax.inject.Singleton;

public final class CombustionApp_HiltComponents {
  /**
   * The private constructor blocks instantiation from outside; the class serves only as a
   * namespace for the nested component and module types.
   */
  private CombustionApp_HiltComponents() {
  }

  /**
   * Leaf subcomponent with no modules of its own, reached from FragmentC; it sees only bindings
   * inherited along SingletonC, ActivityRetainedC, ActivityC and FragmentC.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extends Hilt's ViewWithFragmentComponentBuilder so ViewWithFragmentCBuilderModule can expose
     * it under that general type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level subcomponent under ActivityC. Installing ViewWithFragmentCBuilderModule makes
   * it the parent of ViewWithFragmentC, and the ViewWithFragmentComponentBuilderEntryPoint
   * interface lets ViewComponentManager fetch that builder from a fragment's component;
   * DefaultViewModelFactories.FragmentEntryPoint exposes ViewModel factory bindings to fragments.
   */
  @Subcomponent(
      modules =   {
          CombustionApp_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level subcomponent under ActivityC with no modules of its own. Because it extends
   * TemperaturePlotSurface_GeneratedInjector, this component must satisfy that view's injection
   * method from bindings inherited from ActivityC and above.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent, TemperaturePlotSurface_GeneratedInjector {
    /**
     * Exposed as ViewComponentBuilder through ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModel-level subcomponent under ActivityRetainedC. Each BindsModule listed contributes one
   * ViewModel binding, and HiltWrapper_HiltViewModelFactory_ViewModelModule collects them so
   * HiltViewModelFactory can reach them through the ViewModelFactoriesEntryPoint interface. The
   * seventeen BindsModule entries pair one to one with the seventeen KeyModule entries in
   * ActivityRetainedC; a ViewModel added to one list needs its matching module in the other.
   */
  @Subcomponent(
      modules =   {
          DeviceDetailsViewModel_HiltModules.BindsModule.class,
          DevicesEditViewModel_HiltModules.BindsModule.class,
          DevicesListViewModel_HiltModules.BindsModule.class,
          DfuViewModel_HiltModules.BindsModule.class,
          GlobalDialogHostViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          JoinWiFiViewModel_HiltModules.BindsModule.class,
          LaunchViewModel_HiltModules.BindsModule.class,
          PreviewViewModel_HiltModules.BindsModule.class,
          SettingsAccountViewModel_HiltModules.BindsModule.class,
          SettingsCookingViewModel_HiltModules.BindsModule.class,
          SettingsLinkedProbesViewModel_HiltModules.BindsModule.class,
          SettingsNotificationsViewModel_HiltModules.BindsModule.class,
          SettingsUnlinkedProbesViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          WiFiDeviceListViewModel_HiltModules.BindsModule.class,
          WiFiDeviceViewModel_HiltModules.BindsModule.class,
          WiFiNetworkViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Exposed as ViewModelComponentBuilder via ViewModelCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level subcomponent under ActivityRetainedC and parent of FragmentC and ViewC through
   * their builder modules. Extending MainActivity.ViewModelFactoryProvider and
   * MainActivity_GeneratedInjector obliges this component to implement those interfaces' methods
   * for MainActivity from bindings it can reach; the remaining interfaces let Hilt's managers
   * fetch fragment and view builders and ViewModel factories from it.
   */
  @Subcomponent(
      modules =   {
          CombustionApp_HiltComponents.FragmentCBuilderModule.class,
          CombustionApp_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public static abstract class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity.ViewModelFactoryProvider, MainActivity_GeneratedInjector {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Subcomponent between SingletonC and ActivityC, and parent of both ActivityC and ViewModelC. It
   * installs one KeyModule per ViewModel plus the retained lifecycle and SavedStateHandle modules,
   * so those bindings reach both children as inherited bindings; the
   * ActivityRetainedLifecycleEntryPoint interface lets Hilt's manager read the lifecycle from this
   * component.
   */
  @Subcomponent(
      modules =   {
          CombustionApp_HiltComponents.ActivityCBuilderModule.class,
          CombustionApp_HiltComponents.ViewModelCBuilderModule.class,
          DeviceDetailsViewModel_HiltModules.KeyModule.class,
          DevicesEditViewModel_HiltModules.KeyModule.class,
          DevicesListViewModel_HiltModules.KeyModule.class,
          DfuViewModel_HiltModules.KeyModule.class,
          GlobalDialogHostViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          JoinWiFiViewModel_HiltModules.KeyModule.class,
          LaunchViewModel_HiltModules.KeyModule.class,
          PreviewViewModel_HiltModules.KeyModule.class,
          SettingsAccountViewModel_HiltModules.KeyModule.class,
          SettingsCookingViewModel_HiltModules.KeyModule.class,
          SettingsLinkedProbesViewModel_HiltModules.KeyModule.class,
          SettingsNotificationsViewModel_HiltModules.KeyModule.class,
          SettingsUnlinkedProbesViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          WiFiDeviceListViewModel_HiltModules.KeyModule.class,
          WiFiDeviceViewModel_HiltModules.KeyModule.class,
          WiFiNetworkViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule in SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level subcomponent directly under SingletonC with no modules of its own, so services
   * see only singleton bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Exposed as ServiceComponentBuilder through ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules =   {
          ApplicationContextModule.class,
          CloudApiModule.class,
          CombustionAppModule.class,
          CombustionApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          CombustionApp_HiltComponents.ServiceCBuilderModule.class,
          CoroutinesDispatchersModule.class,
          CoroutinesScopesModule.class,
          FakeDataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, CombustionApp_GeneratedInjector {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Code asking for ViewWithFragmentComponentBuilder receives ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentC.Builder as FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC beside FragmentCBuilderModule, so ViewC and FragmentC are siblings
   * under the activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliases ViewC.Builder as ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC sits beside ActivityC rather than under it and
   * inherits only retained and singleton bindings, not activity ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelC.Builder as ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityC.Builder as ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases ActivityRetainedC.Builder as ActivityRetainedComponentBuilder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root beside ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder as ServiceComponentBuilder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
