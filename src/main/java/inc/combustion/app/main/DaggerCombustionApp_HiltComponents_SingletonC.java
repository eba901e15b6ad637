/*
 * Wires the app's object graph as nested dependency-injection components: one application-wide
 * root, an activity-retained child, and activity, fragment, view, view-model and service children
 * below it. Each component class keeps references to its ancestors and hands them to the builders
 * of its own children, so a leaf can reach any binding above it. Bindings are served through
 * per-component switching providers keyed by an int id; wrapping them in DoubleCheck caches one
 * instance per component, SingleCheck caches per component without locking, and an unwrapped
 * provider builds a new object on every get(). Every component must finish its initialize step
 * before any provider is read, because the switch cases read sibling provider fields only at get()
 * time.
 */
package inc.combustion.app.main;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import inc.combustion.app.cloud.CloudAuthManager;
import inc.combustion.app.cloud.logdata.CloudApiModule_ProvideCloudSessionApiServiceFactory;
import inc.combustion.app.cloud.logdata.CloudApiModule_ProvideHttpClientFactory;
import inc.combustion.app.cloud.logdata.CloudApiService;
import inc.combustion.app.cloud.logdata.CloudLogDataManager;
import inc.combustion.app.data.fake.FakeDataModule;
import inc.combustion.app.data.fake.FakeDataModule_ProvideFakeProbeDataFactory;
import inc.combustion.app.data.fake.FakeProbeData;
import inc.combustion.app.managers.AnalyticsManager;
import inc.combustion.app.managers.AuthManager;
import inc.combustion.app.managers.CredentialManager;
import inc.combustion.app.managers.GlobalDialogManager;
import inc.combustion.app.managers.LogDataSyncManager;
import inc.combustion.app.managers.ProbeSyncManager;
import inc.combustion.app.managers.SoundManager;
import inc.combustion.app.managers.UserSyncManager;
import inc.combustion.app.managers.WiFiDeviceManager;
import inc.combustion.app.repositories.DevicesRepository;
import inc.combustion.app.repositories.DfuRepository;
import inc.combustion.app.repositories.FocusedSensorRepository;
import inc.combustion.app.repositories.NetworkRepository;
import inc.combustion.app.repositories.PermissionsRepository;
import inc.combustion.app.repositories.PhotoManager;
import inc.combustion.app.repositories.PreferencesRepository;
import inc.combustion.app.repositories.SettingsRepository;
import inc.combustion.app.screens.account.AccountViewModel;
import inc.combustion.app.screens.devices.CookDelegate;
import inc.combustion.app.screens.devices.DeviceCardViewModel;
import inc.combustion.app.screens.devices.DeviceDetailsViewModel;
import inc.combustion.app.screens.devices.DeviceDetailsViewModel_HiltModules;
import inc.combustion.app.screens.devices.DevicesEditViewModel;
import inc.combustion.app.screens.devices.DevicesEditViewModel_HiltModules;
import inc.combustion.app.screens.devices.DevicesListViewModel;
import inc.combustion.app.screens.devices.DevicesListViewModel_HiltModules;
import inc.combustion.app.screens.devices.devicecard.TimeProvider;
import inc.combustion.app.screens.dfu.DfuCardViewModel;
import inc.combustion.app.screens.dfu.DfuViewModel;
import inc.combustion.app.screens.dfu.DfuViewModel_HiltModules;
import inc.combustion.app.screens.foodsafe.FoodSafeViewModel;
import inc.combustion.app.screens.launch.LaunchViewModel;
import inc.combustion.app.screens.launch.LaunchViewModel_HiltModules;
import inc.combustion.app.screens.linking.LinkingViewModel;
import inc.combustion.app.screens.plot.SessionFilterMode;
import inc.combustion.app.screens.plot.TemperatureDateLabelProvider;
import inc.combustion.app.screens.plot.TemperatureDateTickProvider;
import inc.combustion.app.screens.plot.TemperatureLabelProvider;
import inc.combustion.app.screens.plot.TemperaturePlotSurface;
import inc.combustion.app.screens.plot.TemperaturePlotSurface_MembersInjector;
import inc.combustion.app.screens.plot.TemperaturePlotViewModel;
import inc.combustion.app.screens.plot.TemperatureTickProvider;
import inc.combustion.app.screens.plot.UploadProgressThrottler;
import inc.combustion.app.screens.prediction.SetPredictionViewModel;
import inc.combustion.app.screens.settings.SettingsAccountViewModel;
import inc.combustion.app.screens.settings.SettingsAccountViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsCookingViewModel;
import inc.combustion.app.screens.settings.SettingsCookingViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel;
import inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsNotificationsViewModel;
import inc.combustion.app.screens.settings.SettingsNotificationsViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel;
import inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel_HiltModules;
import inc.combustion.app.screens.settings.SettingsViewModel;
import inc.combustion.app.screens.settings.SettingsViewModel_HiltModules;
import inc.combustion.app.screens.wifi.JoinWiFiViewModel;
import inc.combustion.app.screens.wifi.JoinWiFiViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiDeviceListViewModel;
import inc.combustion.app.screens.wifi.WiFiDeviceListViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiDeviceViewModel;
import inc.combustion.app.screens.wifi.WiFiDeviceViewModel_HiltModules;
import inc.combustion.app.screens.wifi.WiFiNetworkViewModel;
import inc.combustion.app.screens.wifi.WiFiNetworkViewModel_HiltModules;
import inc.combustion.app.ui.components.DialogConfiguration;
import inc.combustion.app.ui.components.GlobalDialogHostViewModel;
import inc.combustion.app.ui.components.GlobalDialogHostViewModel_HiltModules;
import inc.combustion.app.ui.components.PreviewViewModel;
import inc.combustion.app.ui.components.PreviewViewModel_HiltModules;
import inc.combustion.app.utils.CoroutinesDispatchersModule_ProvidesIoDispatcherFactory;
import inc.combustion.app.utils.CoroutinesScopesModule_ProvidesIoScopeFactory;
import inc.combustion.framework.service.DeviceManager;

import io.ktor.client.HttpClient;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Entry point of the graph; callers obtain the root component through builder() and never through
 * the constructor, which is private and does nothing.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCombustionApp_HiltComponents_SingletonC {
  private DaggerCombustionApp_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh, empty Builder, so two calls followed by build() give two
  // independent roots with separate singleton caches.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the two modules the root needs before build(); the setters may be called in any order
  // and a later call overwrites an earlier one.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private FakeDataModule fakeDataModule;

    private Builder() {
    }

    /**
     * Mandatory: build() fails if this was never called. Passing null fails right away with a
     * NullPointerException from checkNotNull, rather than later at build time.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional override for the fake-data module; a null argument is rejected here, while skipping
     * the call lets build() fall back to a default instance.
     */
    public Builder fakeDataModule(FakeDataModule fakeDataModule) {
      this.fakeDataModule = Preconditions.checkNotNull(fakeDataModule);
      return this;
    }

    /**
     * Validates inputs, fills defaults, then constructs SingletonCImpl, whose constructor
     * immediately wires every root provider without creating any bound object yet.
     */
    public CombustionApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule was not supplied, because
      // several root bindings need the application Context taken from it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Defaulting keeps callers from having to pass FakeDataModule; the root then serves
      // FakeProbeData from this default module.
      if (fakeDataModule == null) {
        this.fakeDataModule = new FakeDataModule();
      }
      return new SingletonCImpl(applicationContextModule, fakeDataModule);
    }
  }

  // Builds one activity-retained child of the given root; the SavedStateHandleHolder is mandatory
  // even though the child stores nothing from it.
  private static final class ActivityRetainedCBuilder implements CombustionApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected immediately, and build() also refuses to run until a holder has been
      // supplied.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() produces a new retained component with its own NetworkRepository,
      // DfuRepository and lifecycle caches.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builds an activity component under a specific retained component, so every activity created
  // from the same retained parent shares that parent's scoped repositories.
  private static final class ActivityCBuilder implements CombustionApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException unless activity(...) was called first; the Activity itself is
      // only passed to ActivityCImpl's initialize and is not kept as a field.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a fragment component; it carries the root, retained and activity references so the
  // fragment child can delegate view-model creation to its activity.
  private static final class FragmentCBuilder implements CombustionApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.FragmentC build() {
      // A missing fragment makes build() throw IllegalStateException, so activity-level code must
      // always supply the Fragment before building.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the view component nested under a fragment, threading all four ancestor references down
  // so the resulting component stays attached to that fragment's chain.
  private static final class ViewWithFragmentCBuilder implements CombustionApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ViewWithFragmentC build() {
      // Requires a non-null View; the resulting component holds only ancestor references and
      // offers no bindings of its own.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a view component hanging directly off an activity, with no fragment in between;
  // ViewCImpl uses it to inject TemperaturePlotSurface.
  private static final class ViewCBuilder implements CombustionApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ViewC build() {
      // Build fails with IllegalStateException until view(...) has been called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds a view-model component; it sits under the retained component, not under an activity, so
  // the view models it creates can use retained-scoped repositories.
  private static final class ViewModelCBuilder implements CombustionApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ViewModelC build() {
      // Both the SavedStateHandle and the ViewModelLifecycle must be set; the two checks run in
      // order, so a builder missing both reports the SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds a service component whose only ancestor is the root; services cannot reach retained- or
  // activity-scoped bindings through it.
  private static final class ServiceCBuilder implements CombustionApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public CombustionApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Leaf component for views inside fragments; it defines no providers, so it only records the
  // ancestor chain it was built with.
  private static final class ViewWithFragmentCImpl extends CombustionApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept under the same name that nested code uses for the component in other
     * classes.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component that owns no bindings and passes view-model factory requests up to
  // its activity.
  private static final class FragmentCImpl extends CombustionApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments get exactly the same factory wiring as their host activity, so view-model keys and
     * the ViewModelCBuilder come from ActivityCImpl.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Child builders receive this fragment component, so views built through it are linked to this
     * fragment and not just to the activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // View-level component that injects TemperaturePlotSurface; it holds one cached factory for
  // date-label providers and builds the other plot helpers on demand.
  private static final class ViewCImpl extends CombustionApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * Assigned in initialize(); reading it earlier would give a NullPointerException, which is why
     * the constructor calls initialize() last.
     */
    private Provider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory> temperatureDateLabelProviderFactoryProvider;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


      // Runs after the ancestor fields are set, because the SwitchingProvider built in
      // initialize() captures them.
      initialize(viewParam);

    }

    /**
     * Sets four collaborators on the surface through its members injector; the surface object
     * passed in is returned unchanged apart from those fields.
     */
    private TemperaturePlotSurface injectTemperaturePlotSurface2(
        TemperaturePlotSurface temperaturePlotSurface) {
      // A new TemperatureDateTickProvider is built for every injection, but each one wraps the
      // same root-scoped GetTicksForDuration.
      TemperaturePlotSurface_MembersInjector.injectTemperatureDateTickProvider(temperaturePlotSurface, temperatureDateTickProvider());
      // SingleCheck means every surface injected by this ViewCImpl gets the same factory object; a
      // different ViewCImpl makes its own.
      TemperaturePlotSurface_MembersInjector.injectTemperatureDateLabelProviderFactory(temperaturePlotSurface, temperatureDateLabelProviderFactoryProvider.get());
      // The label and tick providers have no scope here, so every injected surface receives fresh
      // instances that are not shared with other surfaces.
      TemperaturePlotSurface_MembersInjector.injectTemperatureLabelProvider(temperaturePlotSurface, new TemperatureLabelProvider());
      TemperaturePlotSurface_MembersInjector.injectTemperatureTickProvider(temperaturePlotSurface, new TemperatureTickProvider());
      return temperaturePlotSurface;
    }

    /**
     * No caching at this level: each call creates a provider around the cached GetTicksForDuration
     * held by the root.
     */
    private TemperatureDateTickProvider temperatureDateTickProvider() {
      return new TemperatureDateTickProvider(singletonCImpl.getTicksForDurationProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final View viewParam) {
      // Id 0 is the only case in this switch; SingleCheck caches the anonymous factory the first
      // time it is read.
      this.temperatureDateLabelProviderFactoryProvider = SingleCheck.provider(new SwitchingProvider<TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, viewCImpl, 0));
    }

    /**
     * Public injection entry point, delegating to the private helper that sets the fields.
     */
    @Override
    public void injectTemperaturePlotSurface(TemperaturePlotSurface temperaturePlotSurface) {
      injectTemperaturePlotSurface2(temperaturePlotSurface);
    }

    /**
     * Turns an int id into one binding of the view component; ids that are not handled reach the
     * default branch and throw AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          ViewCImpl viewCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.viewCImpl = viewCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // inc.combustion.app.screens.plot.TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory 
          // The factory takes the 24-hour flag as a runtime argument and fills the formatter from
          // the root's cached FormatDateThreadSafe, so every label provider shares one formatter.
          return (T) new TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory() {
            @Override
            public TemperatureDateLabelProvider create(boolean is24HourFormat) {
              return new TemperatureDateLabelProvider(is24HourFormat, singletonCImpl.formatDateThreadSafeProvider.get());
            }
          };

          // Reached only when a provider is built with an id that has no case, which signals a
          // wiring mismatch and not bad user input.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // View-model component: maps view-model classes to providers for plain view models, and to
  // factories for those that need runtime arguments.
  private static final class ViewModelCImpl extends CombustionApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Plain view-model providers are not wrapped in any cache, so each get() creates a new view
     * model; the ViewModelStore that requests them is what keeps one per owner.
     */
    private Provider<GlobalDialogHostViewModel> globalDialogHostViewModelProvider;

    private Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider;

    private Provider<DevicesEditViewModel> devicesEditViewModelProvider;

    private Provider<DevicesListViewModel> devicesListViewModelProvider;

    private Provider<DeviceDetailsViewModel.DeviceDetailsViewModelFactory> deviceDetailsViewModelFactoryProvider;

    private Provider<DfuViewModel> dfuViewModelProvider;

    private Provider<JoinWiFiViewModel.JoinWiFiViewModelFactory> joinWiFiViewModelFactoryProvider;

    private Provider<LaunchViewModel> launchViewModelProvider;

    private Provider<PreviewViewModel> previewViewModelProvider;

    private Provider<SettingsAccountViewModel> settingsAccountViewModelProvider;

    private Provider<SettingsCookingViewModel> settingsCookingViewModelProvider;

    private Provider<SettingsLinkedProbesViewModel> settingsLinkedProbesViewModelProvider;

    private Provider<SettingsNotificationsViewModel> settingsNotificationsViewModelProvider;

    private Provider<SettingsUnlinkedProbesViewModel> settingsUnlinkedProbesViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<WiFiDeviceListViewModel> wiFiDeviceListViewModelProvider;

    private Provider<WiFiDeviceViewModel.WiFiDeviceViewModelFactory> wiFiDeviceViewModelFactoryProvider;

    private Provider<WiFiNetworkViewModel.WiFiNetworkViewModelFactory> wiFiNetworkViewModelFactoryProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      // The SavedStateHandle and ViewModelLifecycle are handed to initialize(), but no case in
      // this component's switch reads them.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids are assigned by binding and do not follow field order; a field must be paired with the
      // id whose case constructs its type, or get() returns an object of the wrong class.
      this.globalDialogHostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      // Assisted factories are wrapped in SingleCheck, so one factory object is reused for the
      // life of this component, while the objects they create are new on every create() call.
      this.cookDelegateFactoryProvider = SingleCheck.provider(new SwitchingProvider<CookDelegate.CookDelegateFactory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14));
      this.devicesEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.devicesListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.deviceDetailsViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DeviceDetailsViewModel.DeviceDetailsViewModelFactory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13));
      this.dfuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.joinWiFiViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<JoinWiFiViewModel.JoinWiFiViewModelFactory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15));
      this.launchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.previewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.settingsAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.settingsCookingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.settingsLinkedProbesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.settingsNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.settingsUnlinkedProbesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.wiFiDeviceListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.wiFiDeviceViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<WiFiDeviceViewModel.WiFiDeviceViewModelFactory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16));
      this.wiFiNetworkViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<WiFiNetworkViewModel.WiFiNetworkViewModelFactory>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17));
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Lists the 13 view models that need no runtime arguments; LazyClassKeyMap presents this
      // String-keyed map as keyed by Class, matching each Class by its name. ImmutableMap's
      // builder throws on a duplicate key, so registering a class twice fails when build() runs.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(13).put(LazyClassKeyProvider.inc_combustion_app_screens_devices_DevicesEditViewModel, ((Provider) devicesEditViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_devices_DevicesListViewModel, ((Provider) devicesListViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_dfu_DfuViewModel, ((Provider) dfuViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_ui_components_GlobalDialogHostViewModel, ((Provider) globalDialogHostViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_launch_LaunchViewModel, ((Provider) launchViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_ui_components_PreviewViewModel, ((Provider) previewViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsAccountViewModel, ((Provider) settingsAccountViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsCookingViewModel, ((Provider) settingsCookingViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel, ((Provider) settingsLinkedProbesViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsNotificationsViewModel, ((Provider) settingsNotificationsViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel, ((Provider) settingsUnlinkedProbesViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiDeviceListViewModel, ((Provider) wiFiDeviceListViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Calling getHiltViewModelAssistedMap forces all four SingleCheck factory providers at once,
      // so the factories exist from then on even if only one is used. With the 13 plain entries
      // this covers the 17 keys that ActivityCImpl.getViewModelKeys reports.
      return LazyClassKeyMap.<Object>of(ImmutableMap.<String, Object>of(LazyClassKeyProvider.inc_combustion_app_screens_devices_DeviceDetailsViewModel, deviceDetailsViewModelFactoryProvider.get(), LazyClassKeyProvider.inc_combustion_app_screens_wifi_JoinWiFiViewModel, joinWiFiViewModelFactoryProvider.get(), LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiDeviceViewModel, wiFiDeviceViewModelFactoryProvider.get(), LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiNetworkViewModel, wiFiNetworkViewModelFactoryProvider.get()));
    }

    /**
     * Builds each view model or assisted factory from ancestor providers; the component reference
     * is needed because DeviceDetails reads this component's own CookDelegate factory.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // inc.combustion.app.screens.devices.DevicesEditViewModel 
          // Every dependency comes from a root-scoped DoubleCheck provider, so all instances of
          // this view model share one DevicesRepository, UserSyncManager and NavigationController.
          return (T) new DevicesEditViewModel(singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.userSyncManagerProvider.get(), singletonCImpl.navigationControllerProvider.get());

          case 1: // inc.combustion.app.screens.devices.DevicesListViewModel 
          // Combines root singletons with the retained-scoped NetworkRepository, so list view
          // models under the same retained component share network state.
          return (T) new DevicesListViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.permissionsRepositoryProvider.get(), activityRetainedCImpl.networkRepositoryProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.userSyncManagerProvider.get());

          case 2: // inc.combustion.app.screens.dfu.DfuViewModel 
          // Both NetworkRepository arguments come from the same DoubleCheck provider, so they
          // receive the same retained instance.
          return (T) new DfuViewModel(singletonCImpl.navigationControllerProvider.get(), activityRetainedCImpl.dfuRepositoryProvider.get(), activityRetainedCImpl.networkRepositoryProvider.get(), activityRetainedCImpl.networkRepositoryProvider.get());

          case 3: // inc.combustion.app.ui.components.GlobalDialogHostViewModel 
          // GlobalDialogManager is a root singleton, so every host view model observes one shared
          // dialog manager.
          return (T) new GlobalDialogHostViewModel(singletonCImpl.globalDialogManagerProvider.get());

          case 4: // inc.combustion.app.screens.launch.LaunchViewModel 
          return (T) new LaunchViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.permissionsRepositoryProvider.get(), singletonCImpl.preferencesRepositoryProvider.get());

          case 5: // inc.combustion.app.ui.components.PreviewViewModel 
          return (T) new PreviewViewModel(singletonCImpl.navigationControllerProvider.get());

          case 6: // inc.combustion.app.screens.settings.SettingsAccountViewModel 
          return (T) new SettingsAccountViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.authManagerProvider.get());

          case 7: // inc.combustion.app.screens.settings.SettingsCookingViewModel 
          return (T) new SettingsCookingViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 8: // inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel 
          return (T) new SettingsLinkedProbesViewModel(singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get());

          case 9: // inc.combustion.app.screens.settings.SettingsNotificationsViewModel 
          return (T) new SettingsNotificationsViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.settingsRepositoryProvider.get());

          case 10: // inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel 
          return (T) new SettingsUnlinkedProbesViewModel(singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get());

          case 11: // inc.combustion.app.screens.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());

          case 12: // inc.combustion.app.screens.wifi.WiFiDeviceListViewModel 
          return (T) new WiFiDeviceListViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.wiFiDeviceManagerProvider.get(), singletonCImpl.authManagerProvider.get(), activityRetainedCImpl.networkRepositoryProvider.get());

          case 13: // inc.combustion.app.screens.devices.DeviceDetailsViewModel.DeviceDetailsViewModelFactory 
          // Assisted arguments such as the serial number and TimeProvider come first and come from
          // the caller; the rest come from providers. The CookDelegate factory is read through
          // viewModelCImpl, so every DeviceDetails view model from this component gets the same
          // factory object.
          return (T) new DeviceDetailsViewModel.DeviceDetailsViewModelFactory() {
            @Override
            public DeviceDetailsViewModel create(String deviceSerialNumber, TimeProvider timeProvider) {
              return new DeviceDetailsViewModel(deviceSerialNumber, timeProvider, singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), viewModelCImpl.cookDelegateFactoryProvider.get(), singletonCImpl.focusedSensorRepositoryProvider.get());
            }
          };

          case 14: // inc.combustion.app.screens.devices.CookDelegate.CookDelegateFactory 
          // Produces a new CookDelegate per create() call and ties it to the coroutine scope the
          // caller passes in; the repositories and managers it receives are root singletons.
          return (T) new CookDelegate.CookDelegateFactory() {
            @Override
            public CookDelegate create(String probeSerialNumber, TimeProvider timeProvider,
                CoroutineScope deviceDetailsViewModelScope) {
              return new CookDelegate(probeSerialNumber, timeProvider, deviceDetailsViewModelScope, singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.userSyncManagerProvider.get());
            }
          };

          case 15: // inc.combustion.app.screens.wifi.JoinWiFiViewModel.JoinWiFiViewModelFactory 
          // The serial number and the two flags are supplied per call, while navigation and the
          // Wi-Fi device manager are shared singletons.
          return (T) new JoinWiFiViewModel.JoinWiFiViewModelFactory() {
            @Override
            public JoinWiFiViewModel create(String deviceSerialNumber, boolean showNetworkList,
                boolean doRetry) {
              return new JoinWiFiViewModel(deviceSerialNumber, showNetworkList, doRetry, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.wiFiDeviceManagerProvider.get());
            }
          };

          case 16: // inc.combustion.app.screens.wifi.WiFiDeviceViewModel.WiFiDeviceViewModelFactory 
          // The only runtime input is the device serial number; each call gives a new view model
          // that shares the root's WiFiDeviceManager.
          return (T) new WiFiDeviceViewModel.WiFiDeviceViewModelFactory() {
            @Override
            public WiFiDeviceViewModel create(String deviceSerialNumber) {
              return new WiFiDeviceViewModel(deviceSerialNumber, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.wiFiDeviceManagerProvider.get());
            }
          };

          case 17: // inc.combustion.app.screens.wifi.WiFiNetworkViewModel.WiFiNetworkViewModelFactory 
          // Takes both the device serial number and the SSID at create() time, so one factory
          // serves view models for any network on any device.
          return (T) new WiFiNetworkViewModel.WiFiNetworkViewModelFactory() {
            @Override
            public WiFiNetworkViewModel create(String deviceSerialNumber, String ssid) {
              return new WiFiNetworkViewModel(deviceSerialNumber, ssid, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.wiFiDeviceManagerProvider.get());
            }
          };

          // A provider built with an id outside 0 to 17 fails here on first get().
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Holds the class-name strings used as map keys; they must match the exact binary names of the
     * view-model classes, or a lookup by Class will not find its entry.
     */
    private static final class LazyClassKeyProvider {
      /**
       * The name strings are the actual keys; any rename or move of a view-model class must be
       * reflected here for its lookup to keep working.
       */
      static String inc_combustion_app_screens_devices_DeviceDetailsViewModel = "inc.combustion.app.screens.devices.DeviceDetailsViewModel";

      static String inc_combustion_app_screens_devices_DevicesEditViewModel = "inc.combustion.app.screens.devices.DevicesEditViewModel";

      static String inc_combustion_app_screens_devices_DevicesListViewModel = "inc.combustion.app.screens.devices.DevicesListViewModel";

      static String inc_combustion_app_screens_dfu_DfuViewModel = "inc.combustion.app.screens.dfu.DfuViewModel";

      static String inc_combustion_app_screens_launch_LaunchViewModel = "inc.combustion.app.screens.launch.LaunchViewModel";

      static String inc_combustion_app_screens_settings_SettingsAccountViewModel = "inc.combustion.app.screens.settings.SettingsAccountViewModel";

      static String inc_combustion_app_screens_settings_SettingsCookingViewModel = "inc.combustion.app.screens.settings.SettingsCookingViewModel";

      static String inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel = "inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel";

      static String inc_combustion_app_screens_settings_SettingsNotificationsViewModel = "inc.combustion.app.screens.settings.SettingsNotificationsViewModel";

      static String inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel = "inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel";

      static String inc_combustion_app_screens_settings_SettingsViewModel = "inc.combustion.app.screens.settings.SettingsViewModel";

      static String inc_combustion_app_screens_wifi_JoinWiFiViewModel = "inc.combustion.app.screens.wifi.JoinWiFiViewModel";

      static String inc_combustion_app_screens_wifi_WiFiDeviceListViewModel = "inc.combustion.app.screens.wifi.WiFiDeviceListViewModel";

      static String inc_combustion_app_screens_wifi_WiFiDeviceViewModel = "inc.combustion.app.screens.wifi.WiFiDeviceViewModel";

      static String inc_combustion_app_screens_wifi_WiFiNetworkViewModel = "inc.combustion.app.screens.wifi.WiFiNetworkViewModel";

      static String inc_combustion_app_ui_components_GlobalDialogHostViewModel = "inc.combustion.app.ui.components.GlobalDialogHostViewModel";

      static String inc_combustion_app_ui_components_PreviewViewModel = "inc.combustion.app.ui.components.PreviewViewModel";

      // Typed fields keep the view model classes referenced for code shrinking.
      DeviceDetailsViewModel inc_combustion_app_screens_devices_DeviceDetailsViewModel2;

      DevicesEditViewModel inc_combustion_app_screens_devices_DevicesEditViewModel2;

      DevicesListViewModel inc_combustion_app_screens_devices_DevicesListViewModel2;

      DfuViewModel inc_combustion_app_screens_dfu_DfuViewModel2;

      LaunchViewModel inc_combustion_app_screens_launch_LaunchViewModel2;

      SettingsAccountViewModel inc_combustion_app_screens_settings_SettingsAccountViewModel2;

      SettingsCookingViewModel inc_combustion_app_screens_settings_SettingsCookingViewModel2;

      SettingsLinkedProbesViewModel inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel2;

      SettingsNotificationsViewModel inc_combustion_app_screens_settings_SettingsNotificationsViewModel2;

      SettingsUnlinkedProbesViewModel inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel2;

      SettingsViewModel inc_combustion_app_screens_settings_SettingsViewModel2;

      JoinWiFiViewModel inc_combustion_app_screens_wifi_JoinWiFiViewModel2;

      WiFiDeviceListViewModel inc_combustion_app_screens_wifi_WiFiDeviceListViewModel2;

      WiFiDeviceViewModel inc_combustion_app_screens_wifi_WiFiDeviceViewModel2;

      WiFiNetworkViewModel inc_combustion_app_screens_wifi_WiFiNetworkViewModel2;

      GlobalDialogHostViewModel inc_combustion_app_ui_components_GlobalDialogHostViewModel2;

      PreviewViewModel inc_combustion_app_ui_components_PreviewViewModel2;
    }
  }

  // Activity component: injects MainActivity, hands out eight assisted view-model factories cached
  // per activity component, and creates view-model components through a fresh ViewModelCBuilder.
  private static final class ActivityCImpl extends CombustionApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * All eight factory providers are SingleCheck-wrapped, so each activity component returns one
     * factory object per type across repeated accessor calls.
     */
    private Provider<AccountViewModel.Factory> accountViewModelFactoryProvider;

    private Provider<LinkingViewModel.Factory> linkingViewModelFactoryProvider;

    private Provider<CookDelegate.CookDelegateFactory> cookDelegateFactoryProvider;

    private Provider<DeviceCardViewModel.Factory> deviceCardViewModelFactoryProvider;

    private Provider<SetPredictionViewModel.Factory> setPredictionViewModelFactoryProvider;

    private Provider<FoodSafeViewModel.Factory> foodSafeViewModelFactoryProvider;

    private Provider<DfuCardViewModel.Factory> dfuCardViewModelFactoryProvider;

    private Provider<TemperaturePlotViewModel.Factory> temperaturePlotViewModelFactoryProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      initialize(activityParam);

    }

    /**
     * Sets ten MainActivity fields; nine come from root singletons and the network repository
     * comes from the retained component, so it is shared only with activities under that
     * component.
     */
    private MainActivity injectMainActivity2(MainActivity mainActivity) {
      MainActivity_MembersInjector.injectPermissions(mainActivity, singletonCImpl.permissionsRepositoryProvider.get());
      // Network is the only field drawn from the retained component, so an activity recreated
      // under the same retained component gets the same NetworkRepository.
      MainActivity_MembersInjector.injectNetwork(mainActivity, activityRetainedCImpl.networkRepositoryProvider.get());
      MainActivity_MembersInjector.injectNavigation(mainActivity, singletonCImpl.navigationControllerProvider.get());
      MainActivity_MembersInjector.injectDevices(mainActivity, singletonCImpl.devicesRepositoryProvider.get());
      // ServiceNotificationBuilder is a root singleton built from the CombustionApp instance, so
      // every MainActivity receives the same builder.
      MainActivity_MembersInjector.injectNotification(mainActivity, singletonCImpl.serviceNotificationBuilderProvider.get());
      MainActivity_MembersInjector.injectPreferences(mainActivity, singletonCImpl.preferencesRepositoryProvider.get());
      MainActivity_MembersInjector.injectSettings(mainActivity, singletonCImpl.settingsRepositoryProvider.get());
      MainActivity_MembersInjector.injectSoundManager(mainActivity, singletonCImpl.soundManagerProvider.get());
      MainActivity_MembersInjector.injectAuthManager(mainActivity, singletonCImpl.authManagerProvider.get());
      MainActivity_MembersInjector.injectCredentialManager(mainActivity, singletonCImpl.credentialManagerProvider.get());
      return mainActivity;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // As in the view-model component, ids follow the switch cases and not field order: the
      // CookDelegate factory is id 3 and the DeviceCard factory is id 2.
      this.accountViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<AccountViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.linkingViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<LinkingViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      // This CookDelegate factory belongs to the activity component and is separate from the one
      // in ViewModelCImpl; DeviceCardViewModel instances from this activity use this one.
      this.cookDelegateFactoryProvider = SingleCheck.provider(new SwitchingProvider<CookDelegate.CookDelegateFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.deviceCardViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DeviceCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.setPredictionViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<SetPredictionViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.foodSafeViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<FoodSafeViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
      this.dfuCardViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DfuCardViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      this.temperaturePlotViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<TemperaturePlotViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each returned factory holder carries the full set of view-model keys and a new
      // ViewModelCBuilder, so every view-model component it spawns hangs off this activity's
      // retained parent.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Registers all 17 view models that may be created through this activity; each value comes
      // from that view model's KeyModule.provide(), and the key set must line up with the maps
      // ViewModelCImpl returns.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(17).put(LazyClassKeyProvider.inc_combustion_app_screens_devices_DeviceDetailsViewModel, DeviceDetailsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_devices_DevicesEditViewModel, DevicesEditViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_devices_DevicesListViewModel, DevicesListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_dfu_DfuViewModel, DfuViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_ui_components_GlobalDialogHostViewModel, GlobalDialogHostViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_wifi_JoinWiFiViewModel, JoinWiFiViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_launch_LaunchViewModel, LaunchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_ui_components_PreviewViewModel, PreviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsAccountViewModel, SettingsAccountViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsCookingViewModel, SettingsCookingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel, SettingsLinkedProbesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsNotificationsViewModel, SettingsNotificationsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel, SettingsUnlinkedProbesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiDeviceListViewModel, WiFiDeviceListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiDeviceViewModel, WiFiDeviceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.inc_combustion_app_screens_wifi_WiFiNetworkViewModel, WiFiNetworkViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on every call; callers must set the SavedStateHandle and lifecycle
     * before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments built from here share this activity's component and retained parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Used for views attached directly to the activity, such as the temperature plot surface.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Accessors like this one return the SingleCheck-cached factory, so repeated calls yield the
     * same object within one activity component.
     */
    @Override
    public AccountViewModel.Factory accountViewModelFactory() {
      return accountViewModelFactoryProvider.get();
    }

    @Override
    public LinkingViewModel.Factory linkingViewModelFactory() {
      return linkingViewModelFactoryProvider.get();
    }

    @Override
    public DeviceCardViewModel.Factory deviceCardViewModelFactory() {
      return deviceCardViewModelFactoryProvider.get();
    }

    @Override
    public SetPredictionViewModel.Factory setPredictionViewModelFactory() {
      return setPredictionViewModelFactoryProvider.get();
    }

    @Override
    public FoodSafeViewModel.Factory foodSafeViewModelFactory() {
      return foodSafeViewModelFactoryProvider.get();
    }

    @Override
    public DfuCardViewModel.Factory dfuCardViewModelFactory() {
      return dfuCardViewModelFactoryProvider.get();
    }

    @Override
    public TemperaturePlotViewModel.Factory temperaturePlotViewModelFactory() {
      return temperaturePlotViewModelFactoryProvider.get();
    }

    /**
     * Public injection entry point for MainActivity; it runs all ten field assignments in the
     * order the helper lists them.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Switch-based provider for the activity's assisted factories; ids 0 to 7 match the
     * initialize() assignments and any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // inc.combustion.app.screens.account.AccountViewModel.Factory 
          return (T) new AccountViewModel.Factory() {
            @Override
            public AccountViewModel create(AccountViewModel.Operation operation) {
              // The application Context is read from the module on every create() call and passed
              // first, followed by the caller's Operation and three root singletons.
              return new AccountViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), operation, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());
            }
          };

          case 1: // inc.combustion.app.screens.linking.LinkingViewModel.Factory 
          return (T) new LinkingViewModel.Factory() {
            @Override
            public LinkingViewModel create() {
              return new LinkingViewModel(singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get());
            }
          };

          case 2: // inc.combustion.app.screens.devices.DeviceCardViewModel.Factory 
          return (T) new DeviceCardViewModel.Factory() {
            @Override
            public DeviceCardViewModel create(String deviceSerialNumber, TimeProvider timeProvider,
                PhotoManager photoManager) {
              // The caller supplies the serial number, TimeProvider and PhotoManager; the
              // CookDelegate factory comes from this activity component, so all device cards of
              // one activity share it.
              return new DeviceCardViewModel(deviceSerialNumber, singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), timeProvider, photoManager, activityCImpl.cookDelegateFactoryProvider.get());
            }
          };

          case 3: // inc.combustion.app.screens.devices.CookDelegate.CookDelegateFactory 
          return (T) new CookDelegate.CookDelegateFactory() {
            @Override
            public CookDelegate create(String probeSerialNumber, TimeProvider timeProvider,
                CoroutineScope deviceDetailsViewModelScope) {
              return new CookDelegate(probeSerialNumber, timeProvider, deviceDetailsViewModelScope, singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.navigationControllerProvider.get(), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.userSyncManagerProvider.get());
            }
          };

          case 4: // inc.combustion.app.screens.prediction.SetPredictionViewModel.Factory 
          return (T) new SetPredictionViewModel.Factory() {
            @Override
            public SetPredictionViewModel create(String serialNumber) {
              return new SetPredictionViewModel(serialNumber, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.devicesRepositoryProvider.get());
            }
          };

          case 5: // inc.combustion.app.screens.foodsafe.FoodSafeViewModel.Factory 
          return (T) new FoodSafeViewModel.Factory() {
            @Override
            public FoodSafeViewModel create(String serialNumber) {
              return new FoodSafeViewModel(serialNumber, singletonCImpl.navigationControllerProvider.get(), singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.userSyncManagerProvider.get());
            }
          };

          case 6: // inc.combustion.app.screens.dfu.DfuCardViewModel.Factory 
          return (T) new DfuCardViewModel.Factory() {
            @Override
            public DfuCardViewModel create(String id,
                Function1<? super DialogConfiguration, Unit> setDialogConfiguration) {
              // The DfuRepository comes from the retained component, so DFU cards and DfuViewModel
              // under the same retained parent see the same repository instance.
              return new DfuCardViewModel(id, setDialogConfiguration, activityRetainedCImpl.dfuRepositoryProvider.get(), singletonCImpl.probeSyncManagerProvider.get());
            }
          };

          case 7: // inc.combustion.app.screens.plot.TemperaturePlotViewModel.Factory 
          return (T) new TemperaturePlotViewModel.Factory() {
            @Override
            public TemperaturePlotViewModel create(String serialNumber,
                SessionFilterMode sessionFilterMode) {
              // Combines the caller's serial number and filter mode with four root singletons,
              // among them the shared FakeProbeData and one UploadProgressThrottler for all plot
              // view models.
              return new TemperaturePlotViewModel(serialNumber, sessionFilterMode, singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.probeSyncManagerProvider.get(), singletonCImpl.provideFakeProbeDataProvider.get(), singletonCImpl.uploadProgressThrottlerProvider.get());
            }
          };

          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Second copy of the class-name key table, used by getViewModelKeys; its strings must stay
     * identical to the view-model component's table for keys to match.
     */
    private static final class LazyClassKeyProvider {
      static String inc_combustion_app_screens_devices_DeviceDetailsViewModel = "inc.combustion.app.screens.devices.DeviceDetailsViewModel";

      static String inc_combustion_app_screens_devices_DevicesEditViewModel = "inc.combustion.app.screens.devices.DevicesEditViewModel";

      static String inc_combustion_app_screens_devices_DevicesListViewModel = "inc.combustion.app.screens.devices.DevicesListViewModel";

      static String inc_combustion_app_screens_dfu_DfuViewModel = "inc.combustion.app.screens.dfu.DfuViewModel";

      static String inc_combustion_app_screens_launch_LaunchViewModel = "inc.combustion.app.screens.launch.LaunchViewModel";

      static String inc_combustion_app_screens_settings_SettingsAccountViewModel = "inc.combustion.app.screens.settings.SettingsAccountViewModel";

      static String inc_combustion_app_screens_settings_SettingsCookingViewModel = "inc.combustion.app.screens.settings.SettingsCookingViewModel";

      static String inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel = "inc.combustion.app.screens.settings.SettingsLinkedProbesViewModel";

      static String inc_combustion_app_screens_settings_SettingsNotificationsViewModel = "inc.combustion.app.screens.settings.SettingsNotificationsViewModel";

      static String inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel = "inc.combustion.app.screens.settings.SettingsUnlinkedProbesViewModel";

      static String inc_combustion_app_screens_settings_SettingsViewModel = "inc.combustion.app.screens.settings.SettingsViewModel";

      static String inc_combustion_app_screens_wifi_JoinWiFiViewModel = "inc.combustion.app.screens.wifi.JoinWiFiViewModel";

      static String inc_combustion_app_screens_wifi_WiFiDeviceListViewModel = "inc.combustion.app.screens.wifi.WiFiDeviceListViewModel";

      static String inc_combustion_app_screens_wifi_WiFiDeviceViewModel = "inc.combustion.app.screens.wifi.WiFiDeviceViewModel";

      static String inc_combustion_app_screens_wifi_WiFiNetworkViewModel = "inc.combustion.app.screens.wifi.WiFiNetworkViewModel";

      static String inc_combustion_app_ui_components_GlobalDialogHostViewModel = "inc.combustion.app.ui.components.GlobalDialogHostViewModel";

      static String inc_combustion_app_ui_components_PreviewViewModel = "inc.combustion.app.ui.components.PreviewViewModel";

      // Typed fields keep the view model classes referenced for code shrinking.
      DeviceDetailsViewModel inc_combustion_app_screens_devices_DeviceDetailsViewModel2;

      DevicesEditViewModel inc_combustion_app_screens_devices_DevicesEditViewModel2;

      DevicesListViewModel inc_combustion_app_screens_devices_DevicesListViewModel2;

      DfuViewModel inc_combustion_app_screens_dfu_DfuViewModel2;

      LaunchViewModel inc_combustion_app_screens_launch_LaunchViewModel2;

      SettingsAccountViewModel inc_combustion_app_screens_settings_SettingsAccountViewModel2;

      SettingsCookingViewModel inc_combustion_app_screens_settings_SettingsCookingViewModel2;

      SettingsLinkedProbesViewModel inc_combustion_app_screens_settings_SettingsLinkedProbesViewModel2;

      SettingsNotificationsViewModel inc_combustion_app_screens_settings_SettingsNotificationsViewModel2;

      SettingsUnlinkedProbesViewModel inc_combustion_app_screens_settings_SettingsUnlinkedProbesViewModel2;

      SettingsViewModel inc_combustion_app_screens_settings_SettingsViewModel2;

      JoinWiFiViewModel inc_combustion_app_screens_wifi_JoinWiFiViewModel2;

      WiFiDeviceListViewModel inc_combustion_app_screens_wifi_WiFiDeviceListViewModel2;

      WiFiDeviceViewModel inc_combustion_app_screens_wifi_WiFiDeviceViewModel2;

      WiFiNetworkViewModel inc_combustion_app_screens_wifi_WiFiNetworkViewModel2;

      GlobalDialogHostViewModel inc_combustion_app_ui_components_GlobalDialogHostViewModel2;

      PreviewViewModel inc_combustion_app_ui_components_PreviewViewModel2;
    }
  }

  // Component kept for one retained activity scope, which in Hilt survives configuration changes;
  // it owns the lifecycle object and the network and DFU repositories shared by activities and
  // view models under it.
  private static final class ActivityRetainedCImpl extends CombustionApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * DoubleCheck caches one ActivityRetainedLifecycle per retained component, so every caller of
     * getActivityRetainedLifecycle gets the same instance.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Cached per retained component and not per application: a second retained component builds
     * its own NetworkRepository.
     */
    private Provider<NetworkRepository> networkRepositoryProvider;

    private Provider<DfuRepository> dfuRepositoryProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // The SavedStateHandleHolder is handed to initialize() but none of the switch cases reads
      // it.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the lifecycle, id 1 the DFU repository and id 2 the network repository;
      // DfuRepository's case reads networkRepositoryProvider, which is assigned on the line before
      // it here.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      this.networkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkRepository>(singletonCImpl, activityRetainedCImpl, 2));
      this.dfuRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DfuRepository>(singletonCImpl, activityRetainedCImpl, 1));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Forces the lifecycle provider; the first call creates the instance and later calls return
     * the cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switch-based provider for the retained component; it needs the root reference because
     * NetworkRepository depends on root singletons.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from a static library factory method and takes no inputs from this
          // graph.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // inc.combustion.app.repositories.DfuRepository 
          // Depends on the retained NetworkRepository, so get() here also creates the network
          // repository if it does not exist yet.
          return (T) new DfuRepository(activityRetainedCImpl.networkRepositoryProvider.get());

          case 2: // inc.combustion.app.repositories.NetworkRepository 
          // Built from the root-scoped CombustionApp and UserSyncManager, so retained components
          // each have their own NetworkRepository over the same singletons.
          return (T) new NetworkRepository(singletonCImpl.provideAppProvider.get(), singletonCImpl.userSyncManagerProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component with no bindings of its own; it only keeps the root reference.
  private static final class ServiceCImpl extends CombustionApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Application-wide root: holds the two modules and 27 DoubleCheck-cached providers, one per root
  // binding, each created lazily on first get() and then reused for the life of this component.
  private static final class SingletonCImpl extends CombustionApp_HiltComponents.SingletonC {
    /**
     * Source of the application Context; several switch cases call provideContext on it each time
     * they build an object.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Either the caller's module or the default made by Builder.build(); the FakeProbeData binding
     * reads it.
     */
    private final FakeDataModule fakeDataModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Root fields are all DoubleCheck providers, so every binding below is created at most once
     * per root and creation is synchronized across threads.
     */
    private Provider<PreferencesRepository> preferencesRepositoryProvider;

    private Provider<NavigationController> navigationControllerProvider;

    private Provider<CredentialManager> credentialManagerProvider;

    private Provider<AuthManager> authManagerProvider;

    private Provider<CloudAuthManager> cloudAuthManagerProvider;

    private Provider<CoroutineScope> providesIoScopeProvider;

    private Provider<PermissionsRepository> permissionsRepositoryProvider;

    private Provider<SettingsRepository> settingsRepositoryProvider;

    private Provider<SoundManager> soundManagerProvider;

    private Provider<UserSyncManager> userSyncManagerProvider;

    private Provider<ProbeSyncManager> probeSyncManagerProvider;

    private Provider<AnalyticsManager> analyticsManagerProvider;

    private Provider<HttpClient> provideHttpClientProvider;

    private Provider<CloudApiService> provideCloudSessionApiServiceProvider;

    private Provider<CloudLogDataManager> cloudLogDataManagerProvider;

    private Provider<LogDataSyncManager> logDataSyncManagerProvider;

    private Provider<DevicesRepository> devicesRepositoryProvider;

    private Provider<CombustionApp> provideAppProvider;

    private Provider<FakeProbeData> provideFakeProbeDataProvider;

    private Provider<UploadProgressThrottler> uploadProgressThrottlerProvider;

    private Provider<ServiceNotificationBuilder> serviceNotificationBuilderProvider;

    private Provider<TemperatureDateTickProvider.GetTicksForDuration> getTicksForDurationProvider;

    private Provider<TemperatureDateLabelProvider.FormatDateThreadSafe> formatDateThreadSafeProvider;

    private Provider<GlobalDialogManager> globalDialogManagerProvider;

    private Provider<WiFiDeviceManager> wiFiDeviceManagerProvider;

    private Provider<DeviceManager> provideDeviceManagerProvider;

    private Provider<FocusedSensorRepository> focusedSensorRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        FakeDataModule fakeDataModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.fakeDataModule = fakeDataModuleParam;
      // The module fields are assigned before initialize(), because the switch cases read them
      // through singletonCImpl when a provider is first used.
      initialize(applicationContextModuleParam, fakeDataModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final FakeDataModule fakeDataModuleParam) {
      // Assignment order here does not decide creation order: nothing is built until some get()
      // runs, and the switch then pulls dependencies through these fields. All fields must
      // therefore be assigned before the first get(), which the constructor ensures.
      this.preferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesRepository>(singletonCImpl, 1));
      this.navigationControllerProvider = DoubleCheck.provider(new SwitchingProvider<NavigationController>(singletonCImpl, 0));
      this.credentialManagerProvider = DoubleCheck.provider(new SwitchingProvider<CredentialManager>(singletonCImpl, 3));
      this.providesIoScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 5));
      this.cloudAuthManagerProvider = DoubleCheck.provider(new SwitchingProvider<CloudAuthManager>(singletonCImpl, 4));
      // AuthManager (id 2) needs CredentialManager and CloudAuthManager; those are assigned above,
      // although lazy reads would resolve them in either order.
      this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<AuthManager>(singletonCImpl, 2));
      this.permissionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsRepository>(singletonCImpl, 7));
      this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonCImpl, 8));
      this.soundManagerProvider = DoubleCheck.provider(new SwitchingProvider<SoundManager>(singletonCImpl, 9));
      this.userSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserSyncManager>(singletonCImpl, 10));
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(singletonCImpl, 12));
      // Chain for cloud log data: HttpClient (15) needs AuthManager, CloudApiService (14) wraps
      // HttpClient, and CloudLogDataManager (13) needs the service plus AuthManager.
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<HttpClient>(singletonCImpl, 15));
      this.provideCloudSessionApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<CloudApiService>(singletonCImpl, 14));
      this.cloudLogDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<CloudLogDataManager>(singletonCImpl, 13));
      this.probeSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<ProbeSyncManager>(singletonCImpl, 11));
      this.logDataSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<LogDataSyncManager>(singletonCImpl, 16));
      // DevicesRepository (id 6) has the widest dependency set; its first get() builds any of its
      // dependencies not yet created, such as the sync managers, settings and sound.
      this.devicesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DevicesRepository>(singletonCImpl, 6));
      this.provideAppProvider = DoubleCheck.provider(new SwitchingProvider<CombustionApp>(singletonCImpl, 17));
      this.provideFakeProbeDataProvider = DoubleCheck.provider(new SwitchingProvider<FakeProbeData>(singletonCImpl, 18));
      this.uploadProgressThrottlerProvider = DoubleCheck.provider(new SwitchingProvider<UploadProgressThrottler>(singletonCImpl, 19));
      this.serviceNotificationBuilderProvider = DoubleCheck.provider(new SwitchingProvider<ServiceNotificationBuilder>(singletonCImpl, 20));
      this.getTicksForDurationProvider = DoubleCheck.provider(new SwitchingProvider<TemperatureDateTickProvider.GetTicksForDuration>(singletonCImpl, 21));
      this.formatDateThreadSafeProvider = DoubleCheck.provider(new SwitchingProvider<TemperatureDateLabelProvider.FormatDateThreadSafe>(singletonCImpl, 22));
      this.globalDialogManagerProvider = DoubleCheck.provider(new SwitchingProvider<GlobalDialogManager>(singletonCImpl, 23));
      this.wiFiDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<WiFiDeviceManager>(singletonCImpl, 24));
      this.provideDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceManager>(singletonCImpl, 25));
      this.focusedSensorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FocusedSensorRepository>(singletonCImpl, 26));
    }

    @Override
    public void injectCombustionApp(CombustionApp combustionApp) {
    }

    /**
     * Returns an empty set, so no binding contributes a value to this flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder; the caller decides how many retained components exist and
     * how long each lives.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Services get only the root reference, so their component can reach root singletons alone.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Maps ids 0 to 26 to the root bindings; every case reads its dependencies through the other
     * root providers, so a shared dependency is built once and then reused.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: the first get() on id 0 (NavigationController) reads
        // preferencesRepositoryProvider, which builds PreferencesRepository from the Context; a
        // later DevicesRepository then receives that same cached repository.
        switch (id) {
          case 0: // inc.combustion.app.main.NavigationController 
          // NavigationController depends only on PreferencesRepository, so it can be created
          // without touching auth or network bindings.
          return (T) new NavigationController(singletonCImpl.preferencesRepositoryProvider.get());

          case 1: // inc.combustion.app.repositories.PreferencesRepository 
          // Built straight from the application Context; several bindings depend on it, among them
          // NavigationController, SettingsRepository and UserSyncManager.
          return (T) new PreferencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // inc.combustion.app.managers.AuthManager 
          // Requesting AuthManager also forces CredentialManager and CloudAuthManager, and through
          // CloudAuthManager the shared IO coroutine scope.
          return (T) new AuthManager(singletonCImpl.credentialManagerProvider.get(), singletonCImpl.cloudAuthManagerProvider.get());

          case 3: // inc.combustion.app.managers.CredentialManager 
          return (T) new CredentialManager();

          case 4: // inc.combustion.app.cloud.CloudAuthManager 
          return (T) new CloudAuthManager(singletonCImpl.providesIoScopeProvider.get());

          case 5: // kotlinx.coroutines.CoroutineScope 
          // The IO dispatcher is fetched fresh from its module function here and in cases 6 and
          // 24, while the scope built on it is cached by its DoubleCheck provider.
          return (T) CoroutinesScopesModule_ProvidesIoScopeFactory.providesIoScope(CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 6: // inc.combustion.app.repositories.DevicesRepository 
          // The Context and IO dispatcher are passed directly; the other seven arguments are root
          // singletons, so the first get() can build most of the graph, from permissions and sound
          // to probe and log-data sync.
          return (T) new DevicesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.permissionsRepositoryProvider.get(), singletonCImpl.settingsRepositoryProvider.get(), singletonCImpl.soundManagerProvider.get(), singletonCImpl.userSyncManagerProvider.get(), singletonCImpl.probeSyncManagerProvider.get(), singletonCImpl.logDataSyncManagerProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 7: // inc.combustion.app.repositories.PermissionsRepository 
          return (T) new PermissionsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // inc.combustion.app.repositories.SettingsRepository 
          return (T) new SettingsRepository(singletonCImpl.preferencesRepositoryProvider.get());

          case 9: // inc.combustion.app.managers.SoundManager 
          return (T) new SoundManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.settingsRepositoryProvider.get());

          case 10: // inc.combustion.app.managers.UserSyncManager 
          return (T) new UserSyncManager(singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.authManagerProvider.get());

          case 11: // inc.combustion.app.managers.ProbeSyncManager 
          // Takes six shared dependencies, including the cached IO scope that CloudAuthManager and
          // LogDataSyncManager also use, so their coroutines run in one scope.
          return (T) new ProbeSyncManager(singletonCImpl.preferencesRepositoryProvider.get(), singletonCImpl.userSyncManagerProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get(), singletonCImpl.cloudLogDataManagerProvider.get(), singletonCImpl.providesIoScopeProvider.get());

          case 12: // inc.combustion.app.managers.AnalyticsManager 
          return (T) new AnalyticsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // inc.combustion.app.cloud.logdata.CloudLogDataManager 
          // Getting this manager first builds CloudApiService, which in turn builds HttpClient
          // from AuthManager.
          return (T) new CloudLogDataManager(singletonCImpl.provideCloudSessionApiServiceProvider.get(), singletonCImpl.authManagerProvider.get());

          case 14: // inc.combustion.app.cloud.logdata.CloudApiService 
          // Module function that wraps the shared HttpClient; because both are cached, one client
          // backs the single API service.
          return (T) CloudApiModule_ProvideCloudSessionApiServiceFactory.provideCloudSessionApiService(singletonCImpl.provideHttpClientProvider.get());

          case 15: // io.ktor.client.HttpClient 
          // The HTTP client is built with the shared AuthManager, so it receives the same
          // AuthManager instance the rest of the app uses.
          return (T) CloudApiModule_ProvideHttpClientFactory.provideHttpClient(singletonCImpl.authManagerProvider.get());

          case 16: // inc.combustion.app.managers.LogDataSyncManager 
          // Depends on ProbeSyncManager and CloudLogDataManager, so it is created after both and
          // shares their cached instances and the IO scope.
          return (T) new LogDataSyncManager(singletonCImpl.probeSyncManagerProvider.get(), singletonCImpl.cloudLogDataManagerProvider.get(), singletonCImpl.providesIoScopeProvider.get());

          case 17: // inc.combustion.app.main.CombustionApp 
          // The CombustionApp instance comes from a module function given the application Context;
          // ServiceNotificationBuilder and NetworkRepository consume it.
          return (T) CombustionAppModule_ProvideAppFactory.provideApp(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // inc.combustion.app.data.fake.FakeProbeData 
          // Delegates to whichever FakeDataModule the Builder held, either a caller-supplied one
          // or the default.
          return (T) FakeDataModule_ProvideFakeProbeDataFactory.provideFakeProbeData(singletonCImpl.fakeDataModule);

          case 19: // inc.combustion.app.screens.plot.UploadProgressThrottler 
          return (T) new UploadProgressThrottler();

          case 20: // inc.combustion.app.main.ServiceNotificationBuilder 
          // Built from the cached CombustionApp, so the notification builder and NetworkRepository
          // share one app instance.
          return (T) new ServiceNotificationBuilder(singletonCImpl.provideAppProvider.get());

          case 21: // inc.combustion.app.screens.plot.TemperatureDateTickProvider.GetTicksForDuration 
          return (T) new TemperatureDateTickProvider.GetTicksForDuration();

          case 22: // inc.combustion.app.screens.plot.TemperatureDateLabelProvider.FormatDateThreadSafe 
          return (T) new TemperatureDateLabelProvider.FormatDateThreadSafe();

          case 23: // inc.combustion.app.managers.GlobalDialogManager 
          return (T) new GlobalDialogManager();

          case 24: // inc.combustion.app.managers.WiFiDeviceManager 
          // WiFiDeviceManager needs DevicesRepository, so its first get() can trigger the whole
          // DevicesRepository chain as well as the framework DeviceManager.
          return (T) new WiFiDeviceManager(singletonCImpl.devicesRepositoryProvider.get(), singletonCImpl.provideDeviceManagerProvider.get(), singletonCImpl.cloudLogDataManagerProvider.get(), CoroutinesDispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 25: // inc.combustion.framework.service.DeviceManager 
          // Obtained from a module function that takes no arguments; DoubleCheck then keeps the
          // first returned instance for this root.
          return (T) CombustionAppModule_ProvideDeviceManagerFactory.provideDeviceManager();

          case 26: // inc.combustion.app.repositories.FocusedSensorRepository 
          return (T) new FocusedSensorRepository();

          // An id outside 0 to 26 throws AssertionError on first get(), so each id set in
          // initialize() must have a matching case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
