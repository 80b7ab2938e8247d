/*
 * Defines the app's dependency-injection component tree as one Dagger component with nested
 * subcomponents. SingletonC is the root, and the builder modules it installs make
 * ActivityRetainedC and ServiceC its children. ActivityRetainedC in turn owns ActivityC and
 * ViewModelC, ActivityC owns FragmentC and ViewC, and FragmentC owns ViewWithFragmentC. A child is
 * created only through a Builder that its parent binds to the matching Hilt builder type and
 * exposes through an entry point interface. Applications, services, activities and fragments get
 * their injection methods from the component whose injector interfaces list them, and each lookup
 * falls back through the ancestors toward SingletonC.
 */
package com.bellevel.powerapp.application;

import com.bellevel.powerapp.common.CommonModule;
import com.bellevel.powerapp.common.CoroutinesDispatcherModule;
import com.bellevel.powerapp.communication.CommunicationModule;
import com.bellevel.powerapp.core.AbstractControllerModule;
import com.bellevel.powerapp.core.AbstractCoreModule;
import com.bellevel.powerapp.core.api.module.APIv3Module;
import com.bellevel.powerapp.core.api.module.AbstractAPIv3Module;
import com.bellevel.powerapp.core.api.module.AbstractNetworkModule;
import com.bellevel.powerapp.core.api.module.NetworkModule;
import com.bellevel.powerapp.core.coach.CoachedWorkoutsModule;
import com.bellevel.powerapp.core.service.AbstractServiceModule;
import com.bellevel.powerapp.core.service.ServiceModule;
import com.bellevel.powerapp.di.AbstractActivityApplicationModule;
import com.bellevel.powerapp.di.AbstractApplicationModule;
import com.bellevel.powerapp.di.ApplicationModule;
import com.bellevel.powerapp.di.RecommendedWorkoutsModule;
import com.bellevel.powerapp.engine.analytics.AnalyticsModule;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService_GeneratedInjector;
import com.bellevel.powerapp.engine.service.integrations.IntegrationsApiModule;
import com.bellevel.powerapp.ui.base.BaseActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.base.BaseActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.base.DetailsActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.base.DeviceAwareViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.MainActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.MainActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.MainFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.MainViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.accountDeletion.RequestAccountDeletionFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.accountDeletion.RequestAccountDeletionViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.home.HomeFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.home.HomeViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.home.stats.StatsListDialogFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.home.stats.StatsListViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.plans.PlansFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.plans.category.PlanCategoryListFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.plans.category.PlanCategoryViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.plans.details.PlanDetailsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.plans.list.PlanItemsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.plans.list.PlanListFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelDialog_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.settings.gearing.GearingDetailsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.gearing.GearingDetailsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.settings.gearing.RideGearingSetupFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.gearing.RideGearingSetupViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.training.RideActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.ride.training.RideActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.SettingsActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.SettingsActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.SettingsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.SettingsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.BellevelDetailsActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.BellevelDetailsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.preferences.UserSettingsActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.preferences.UserSettingsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.profile.ProfileActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.ProfileFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.ProfileViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.profile.ridesettings.RideSettingsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.ridesettings.RideSettingsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.profile.training.TrainingProfileFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.training.TrainingProfileViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.settings.profile.training.focus.TrainingFocusFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.settings.profile.training.focus.TrainingFocusViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionsSplashScreenViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.trainingitem.WorkoutDetailsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.trainingitem.WorkoutDetailsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.trainingitem.notification.TrainingItemNotificationFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.trainingitem.notification.TrainingItemNotificationViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.workouts.WorkoutsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.workouts.category.WorkoutCategoryListFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.main.workouts.category.WorkoutCategoryViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.workouts.list.WorkoutItemsViewModel_HiltModules;
import com.bellevel.powerapp.ui.main.workouts.list.WorkoutListFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.OnboardingActivityViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.CountryPickerFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.CountryPickerViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.DobFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.DobViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.GenderFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.GenderViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.HeightFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.HeightViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.NameSurnameFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.NameViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.OnboardingDialogFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.UnitOfMeasurementFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.UnitViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.aboutyou.WeightFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.aboutyou.WeightViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword.AuthenticationForgotPasswordFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword.AuthenticationForgotPasswordViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword.AuthenticationResetPasswordFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword.AuthenticationResetPasswordViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication.AuthenticationSignInVerificationFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication.AuthenticationSignInVerificationViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupPageFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupPageViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupSplashFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSearchingFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.connection.dialog.ConnectionDialog_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateConnectionViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSearchingFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSplashFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.ConnectionOtherStepsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesAlreadyConnectedFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesOtherDevicesFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesOtherStepsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesTurnOnFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.TroubleShootHRMFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.firstride.OnboardingFirstRideSplashFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationsFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationsViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingFlowViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSingleFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSplitFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.progress.ProgressViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.shortcut.OnboardingShortcutSplashFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate.EstimateFtpFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.PrimaryFocusFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.PrimaryFocusViewModel_HiltModules;
import com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus.SubfocusFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus.SubfocusViewModel_HiltModules;
import com.bellevel.powerapp.ui.shortcut.ShortcutActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler_DateChangedReceiver_GeneratedInjector;
import com.bellevel.powerapp.ui.web.WebViewActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.web.WebViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderActivity_GeneratedInjector;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.BlockLibraryViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.IntervalBulkEditorViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.RampBulkEditorViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.StandardBulkEditorViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.export.ExportCustomWorkoutFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.workoutbuilder.export.ExportCustomWorkoutViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions.ImportCustomWorkoutFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListFragment_GeneratedInjector;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.SegmentEditorViewModelImpl_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.sharing.SharedWorkoutDetailsViewModel_HiltModules;
import com.bellevel.powerapp.ui.workoutbuilder.sharing.SharedWorkoutLoadingFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder class only: all its content is nested types, whose annotations Dagger reads to build the
 * graph. An injectable class is served only if its injector interface or its modules appear on one
 * of these components. A class left out of every list gets no injection method from any component
 * here.
 */
public final class BellevelHubApp_HiltComponents {
  /**
   * The private constructor means the class is never instantiated and serves only as a namespace
   * for the nested modules and components.
   */
  private BellevelHubApp_HiltComponents() {
  }

  /**
   * The subcomponents attribute makes ViewWithFragmentC a child of whichever component installs
   * this module. Only FragmentC installs it, so a view tied to a fragment gets a component nested
   * below that fragment's component.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(BellevelHubApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes it FragmentC's parent. Each fragment component is
   * therefore created below an activity component and can read all of that activity component's
   * bindings.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.FragmentC.class
  )
  static interface FragmentCBuilderModule {
    /**
     * Aliases FragmentComponentBuilder to FragmentC.Builder. ActivityC exposes that builder type
     * through FragmentComponentManager.FragmentComponentBuilderEntryPoint. If this module were
     * dropped from ActivityC, that entry point would have no binding to return and the graph would
     * fail to build.
     */
    @Binds
    FragmentComponentBuilder bind(BellevelHubApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes ViewC its child. A plain view hosted by an
   * activity therefore gets a component directly below the activity component, not below any
   * fragment component.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ViewC.class
  )
  static interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder. ActivityC exposes it through
     * ViewComponentManager.ViewComponentBuilderEntryPoint, so this module and that interface must
     * stay on the same component.
     */
    @Binds
    ViewComponentBuilder bind(BellevelHubApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Places ViewModelC under ActivityRetainedC, which installs this module, so ViewModelC is a
   * sibling of ActivityC rather than its child. View models can therefore use bindings from
   * ActivityRetainedC and SingletonC, but not anything bound only in ActivityC or FragmentC.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelComponentBuilder to ViewModelC.Builder. ActivityC is a child of
     * ActivityRetainedC and so inherits this binding. Code that reaches the graph through an
     * ActivityC can therefore ask for this builder even though ViewModelC is not ActivityC's own
     * child.
     */
    @Binds
    ViewModelComponentBuilder bind(BellevelHubApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so every ActivityC is created as a child of an
   * ActivityRetainedC.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ActivityC.class
  )
  static interface ActivityCBuilderModule {
    /**
     * Aliases ActivityComponentBuilder to ActivityC.Builder. ActivityRetainedC hands this builder
     * out through ActivityComponentManager.ActivityComponentBuilderEntryPoint, so an activity
     * component is always built from a retained parent, not from the root.
     */
    @Binds
    ActivityComponentBuilder bind(BellevelHubApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Only SingletonC installs this module, so ActivityRetainedC sits directly under the root
   * component.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    /**
     * Aliases ActivityRetainedComponentBuilder to ActivityRetainedC.Builder. SingletonC exposes it
     * through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
     * which makes this builder the first step down the activity branch: SingletonC, then
     * ActivityRetainedC, then ActivityC or ViewModelC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        BellevelHubApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Only SingletonC installs this module, so the service component sits directly under the root
   * and sees none of the activity-side bindings.
   */
  @Module(
      subcomponents = BellevelHubApp_HiltComponents.ServiceC.class
  )
  static interface ServiceCBuilderModule {
    /**
     * Aliases ServiceComponentBuilder to ServiceC.Builder. SingletonC makes this builder reachable
     * through ServiceComponentManager.ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(BellevelHubApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Component for views created inside a fragment. It installs no modules, so every binding it can
   * supply comes from its ancestors, looked up in order: FragmentC, ActivityC, ActivityRetainedC,
   * SingletonC. It has no scope annotation.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger creates this subcomponent through this nested Builder. Extending
     * ViewWithFragmentComponentBuilder gives it the seeding methods that the Hilt type declares,
     * and ViewWithFragmentCBuilderModule binds it to that type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component. Because this abstract class implements each listed fragment injector
   * interface, it inherits whatever injection methods those interfaces declare, and Dagger
   * implements them from bindings here and in its ancestors. For example, a dependency requested
   * by HomeFragment is looked up first in FragmentC's own modules, which hold only
   * ViewWithFragmentCBuilderModule, then in ActivityC, ActivityRetainedC and SingletonC. The
   * component also implements DefaultViewModelFactories.FragmentEntryPoint and the builder entry
   * point for ViewWithFragmentC. It carries no scope annotation.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements MainFragment_GeneratedInjector,
      RequestAccountDeletionFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      StatsListDialogFragment_GeneratedInjector,
      PlansFragment_GeneratedInjector,
      PlanCategoryListFragment_GeneratedInjector,
      PlanDetailsFragment_GeneratedInjector,
      PlanListFragment_GeneratedInjector,
      ChooseBellevelDialog_GeneratedInjector,
      RideSetupFragment_GeneratedInjector,
      GearingDetailsFragment_GeneratedInjector,
      RideGearingSetupFragment_GeneratedInjector,
      RideShifterSetupFragment_GeneratedInjector,
      SessionSummaryFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      DiagnosticsFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      RideSettingsFragment_GeneratedInjector,
      TrainingProfileFragment_GeneratedInjector,
      TrainingFocusFragment_GeneratedInjector,
      SubscriptionSplashScreenFragment_GeneratedInjector,
      WorkoutDetailsFragment_GeneratedInjector,
      TrainingItemNotificationFragment_GeneratedInjector,
      WorkoutsFragment_GeneratedInjector,
      WorkoutCategoryListFragment_GeneratedInjector,
      WorkoutListFragment_GeneratedInjector,
      CountryPickerFragment_GeneratedInjector,
      DobFragment_GeneratedInjector,
      EmailPreferencesFragment_GeneratedInjector,
      GenderFragment_GeneratedInjector,
      HeightFragment_GeneratedInjector,
      NameSurnameFragment_GeneratedInjector,
      OnboardingDialogFragment_GeneratedInjector,
      UnitOfMeasurementFragment_GeneratedInjector,
      WeightFragment_GeneratedInjector,
      AppBenefitsFragment_GeneratedInjector,
      AuthenticationEmailRegisterFragment_GeneratedInjector,
      AuthenticationRegisterVerificationFragment_GeneratedInjector,
      AuthenticationSelectionFragment_GeneratedInjector,
      AuthenticationEmailSignInFragment_GeneratedInjector,
      AuthenticationForgotPasswordFragment_GeneratedInjector,
      AuthenticationResetPasswordFragment_GeneratedInjector,
      AuthenticationSignInVerificationFragment_GeneratedInjector,
      BikeSetupFragment_GeneratedInjector,
      BikeSetupPageFragment_GeneratedInjector,
      BikeSetupSplashFragment_GeneratedInjector,
      ConnectionSearchingFragment_GeneratedInjector,
      ConnectionSplashFragment_GeneratedInjector,
      ConnectionDialog_GeneratedInjector,
      FirmwareUpdateFragment_GeneratedInjector,
      HeartRateSearchingFragment_GeneratedInjector,
      HeartRateSplashFragment_GeneratedInjector,
      ConnectionOtherStepsFragment_GeneratedInjector,
      NoDevicesAlreadyConnectedFragment_GeneratedInjector,
      NoDevicesOtherDevicesFragment_GeneratedInjector,
      NoDevicesOtherStepsFragment_GeneratedInjector,
      NoDevicesTurnOnFragment_GeneratedInjector,
      TroubleShootHRMFragment_GeneratedInjector,
      OnboardingFirstRideSplashFragment_GeneratedInjector,
      IntegrationsFragment_GeneratedInjector,
      OnboardingSingleFragment_GeneratedInjector,
      OnboardingSplitFragment_GeneratedInjector,
      OnboardingShortcutSplashFragment_GeneratedInjector,
      FtpFragment_GeneratedInjector,
      EstimateFtpFragment_GeneratedInjector,
      PrimaryFocusFragment_GeneratedInjector,
      SubfocusFragment_GeneratedInjector,
      ExportCustomWorkoutFragment_GeneratedInjector,
      ImportCustomWorkoutFragment_GeneratedInjector,
      CustomWorkoutListFragment_GeneratedInjector,
      SharedWorkoutLoadingFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityC's FragmentCBuilderModule binds this Builder to FragmentComponentBuilder. Every new
    // FragmentC is made through it, seeded by the methods it inherits from that Hilt type.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views created directly by an activity. Like ViewWithFragmentC, it installs no
   * modules and serves only what ActivityC and its ancestors bind. Fragment-level bindings are
   * invisible to it because FragmentC is its sibling, not its parent.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule in ActivityC binds this Builder to ViewComponentBuilder. Extending that
     * Hilt type is what lets ActivityC's view builder entry point return it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for building view models. Each BindsModule listed belongs to one view model's
   * _HiltModules holder, and HiltWrapper_HiltViewModelFactory_ViewModelModule is installed beside
   * them. Their bindings are read back through HiltViewModelFactory.ViewModelFactoriesEntryPoint.
   * Every view model with a BindsModule here has its KeyModule in ActivityRetainedC's list, so
   * keep the two lists in step when adding or removing one. Because the parent is
   * ActivityRetainedC, these view models' dependencies resolve from ActivityRetainedC and
   * SingletonC only, never from ActivityC or FragmentC.
   */
  @Subcomponent(
      modules = {
          AuthenticationEmailRegisterViewModel_HiltModules.BindsModule.class,
          AuthenticationEmailSignInViewModel_HiltModules.BindsModule.class,
          AuthenticationForgotPasswordViewModel_HiltModules.BindsModule.class,
          AuthenticationRegisterVerificationViewModel_HiltModules.BindsModule.class,
          AuthenticationResetPasswordViewModel_HiltModules.BindsModule.class,
          AuthenticationSelectionViewModel_HiltModules.BindsModule.class,
          AuthenticationSignInVerificationViewModel_HiltModules.BindsModule.class,
          BaseActivityViewModel_HiltModules.BindsModule.class,
          BikeSetupPageViewModel_HiltModules.BindsModule.class,
          BikeSetupViewModel_HiltModules.BindsModule.class,
          BlockLibraryViewModel_HiltModules.BindsModule.class,
          ConnectionSplashViewModel_HiltModules.BindsModule.class,
          ConnectionViewModel_HiltModules.BindsModule.class,
          CountryPickerViewModel_HiltModules.BindsModule.class,
          CustomWorkoutListViewModel_HiltModules.BindsModule.class,
          DeepLinkViewModel_HiltModules.BindsModule.class,
          DeviceAwareViewModel_HiltModules.BindsModule.class,
          DobViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          EmailPreferencesViewModel_HiltModules.BindsModule.class,
          ExportCustomWorkoutViewModel_HiltModules.BindsModule.class,
          FirmwareUpdateViewModel_HiltModules.BindsModule.class,
          FtpViewModel_HiltModules.BindsModule.class,
          GearingDetailsViewModel_HiltModules.BindsModule.class,
          GenderViewModel_HiltModules.BindsModule.class,
          HeartRateConnectionViewModel_HiltModules.BindsModule.class,
          HeightViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IntegrationsViewModel_HiltModules.BindsModule.class,
          IntervalBulkEditorViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NameViewModel_HiltModules.BindsModule.class,
          OnboardingActivityViewModel_HiltModules.BindsModule.class,
          OnboardingFlowViewModel_HiltModules.BindsModule.class,
          PlanCategoryViewModel_HiltModules.BindsModule.class,
          PlanDetailsViewModel_HiltModules.BindsModule.class,
          PlanItemsViewModel_HiltModules.BindsModule.class,
          PrimaryFocusViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ProgressViewModel_HiltModules.BindsModule.class,
          RampBulkEditorViewModel_HiltModules.BindsModule.class,
          RequestAccountDeletionViewModel_HiltModules.BindsModule.class,
          RideActivityViewModel_HiltModules.BindsModule.class,
          RideGearingSetupViewModel_HiltModules.BindsModule.class,
          RideSettingsViewModel_HiltModules.BindsModule.class,
          RideSetupActivityViewModel_HiltModules.BindsModule.class,
          RideSetupViewModel_HiltModules.BindsModule.class,
          RideShifterSetupViewModel_HiltModules.BindsModule.class,
          SegmentEditorViewModelImpl_HiltModules.BindsModule.class,
          SessionSummaryViewModel_HiltModules.BindsModule.class,
          SettingsActivityViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SharedWorkoutDetailsViewModel_HiltModules.BindsModule.class,
          StandardBulkEditorViewModel_HiltModules.BindsModule.class,
          StatsListViewModel_HiltModules.BindsModule.class,
          SubfocusViewModel_HiltModules.BindsModule.class,
          SubscriptionsSplashScreenViewModel_HiltModules.BindsModule.class,
          TrainingFocusViewModel_HiltModules.BindsModule.class,
          TrainingItemNotificationViewModel_HiltModules.BindsModule.class,
          TrainingProfileViewModel_HiltModules.BindsModule.class,
          UnitViewModel_HiltModules.BindsModule.class,
          UserSettingsViewModel_HiltModules.BindsModule.class,
          BellevelDetailsViewModel_HiltModules.BindsModule.class,
          WebViewModel_HiltModules.BindsModule.class,
          WeightViewModel_HiltModules.BindsModule.class,
          WorkoutBuilderViewModel_HiltModules.BindsModule.class,
          WorkoutCategoryViewModel_HiltModules.BindsModule.class,
          WorkoutDetailsViewModel_HiltModules.BindsModule.class,
          WorkoutItemsViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule in ActivityRetainedC binds this Builder to
    // ViewModelComponentBuilder. Any ViewModelC made through it is therefore a child of an
    // activity-retained component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component. Its four installed modules supply activity-level bindings plus,
   * through FragmentCBuilderModule and ViewCBuilderModule, the builders for its two children. The
   * listed activity injector interfaces add whatever injection methods they declare, and Dagger
   * fills them from ActivityC, ActivityRetainedC and SingletonC. The FragmentComponentManager and
   * ViewComponentManager entry points expose the FragmentC and ViewC builders. The view model
   * factory entry points and HiltWrapper_DefaultViewModelFactories_ActivityModule are installed
   * together on this component. It carries no scope annotation.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements BaseActivity_GeneratedInjector,
      DetailsActivity_GeneratedInjector,
      DeviceAwareActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector,
      DeviceFirmwareUpdateActivity_GeneratedInjector,
      RideSetupActivity_GeneratedInjector,
      RideActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      DiagnosticsActivity_GeneratedInjector,
      BellevelDetailsActivity_GeneratedInjector,
      UserSettingsActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      OnboardingActivity_GeneratedInjector,
      ShortcutActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      WorkoutBuilderActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this Builder to ActivityComponentBuilder, so it is obtained
    // from an ActivityRetainedC, never from the root directly.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AbstractActivityApplicationModule.class,
          AuthenticationEmailRegisterViewModel_HiltModules.KeyModule.class,
          AuthenticationEmailSignInViewModel_HiltModules.KeyModule.class,
          AuthenticationForgotPasswordViewModel_HiltModules.KeyModule.class,
          AuthenticationRegisterVerificationViewModel_HiltModules.KeyModule.class,
          AuthenticationResetPasswordViewModel_HiltModules.KeyModule.class,
          AuthenticationSelectionViewModel_HiltModules.KeyModule.class,
          AuthenticationSignInVerificationViewModel_HiltModules.KeyModule.class,
          BaseActivityViewModel_HiltModules.KeyModule.class,
          BikeSetupPageViewModel_HiltModules.KeyModule.class,
          BikeSetupViewModel_HiltModules.KeyModule.class,
          BlockLibraryViewModel_HiltModules.KeyModule.class,
          ConnectionSplashViewModel_HiltModules.KeyModule.class,
          ConnectionViewModel_HiltModules.KeyModule.class,
          CountryPickerViewModel_HiltModules.KeyModule.class,
          CustomWorkoutListViewModel_HiltModules.KeyModule.class,
          DeepLinkViewModel_HiltModules.KeyModule.class,
          DeviceAwareViewModel_HiltModules.KeyModule.class,
          DobViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          EmailPreferencesViewModel_HiltModules.KeyModule.class,
          ExportCustomWorkoutViewModel_HiltModules.KeyModule.class,
          FirmwareUpdateViewModel_HiltModules.KeyModule.class,
          FtpViewModel_HiltModules.KeyModule.class,
          GearingDetailsViewModel_HiltModules.KeyModule.class,
          GenderViewModel_HiltModules.KeyModule.class,
          HeartRateConnectionViewModel_HiltModules.KeyModule.class,
          HeightViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IntegrationsViewModel_HiltModules.KeyModule.class,
          IntervalBulkEditorViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NameViewModel_HiltModules.KeyModule.class,
          OnboardingActivityViewModel_HiltModules.KeyModule.class,
          OnboardingFlowViewModel_HiltModules.KeyModule.class,
          PlanCategoryViewModel_HiltModules.KeyModule.class,
          PlanDetailsViewModel_HiltModules.KeyModule.class,
          PlanItemsViewModel_HiltModules.KeyModule.class,
          PrimaryFocusViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ProgressViewModel_HiltModules.KeyModule.class,
          RampBulkEditorViewModel_HiltModules.KeyModule.class,
          RequestAccountDeletionViewModel_HiltModules.KeyModule.class,
          RideActivityViewModel_HiltModules.KeyModule.class,
          RideGearingSetupViewModel_HiltModules.KeyModule.class,
          RideSettingsViewModel_HiltModules.KeyModule.class,
          RideSetupActivityViewModel_HiltModules.KeyModule.class,
          RideSetupViewModel_HiltModules.KeyModule.class,
          RideShifterSetupViewModel_HiltModules.KeyModule.class,
          SegmentEditorViewModelImpl_HiltModules.KeyModule.class,
          SessionSummaryViewModel_HiltModules.KeyModule.class,
          SettingsActivityViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SharedWorkoutDetailsViewModel_HiltModules.KeyModule.class,
          StandardBulkEditorViewModel_HiltModules.KeyModule.class,
          StatsListViewModel_HiltModules.KeyModule.class,
          SubfocusViewModel_HiltModules.KeyModule.class,
          SubscriptionsSplashScreenViewModel_HiltModules.KeyModule.class,
          TrainingFocusViewModel_HiltModules.KeyModule.class,
          TrainingItemNotificationViewModel_HiltModules.KeyModule.class,
          TrainingProfileViewModel_HiltModules.KeyModule.class,
          UnitViewModel_HiltModules.KeyModule.class,
          UserSettingsViewModel_HiltModules.KeyModule.class,
          BellevelDetailsViewModel_HiltModules.KeyModule.class,
          BellevelHubApp_HiltComponents.ActivityCBuilderModule.class,
          BellevelHubApp_HiltComponents.ViewModelCBuilderModule.class,
          WebViewModel_HiltModules.KeyModule.class,
          WeightViewModel_HiltModules.KeyModule.class,
          WorkoutBuilderViewModel_HiltModules.KeyModule.class,
          WorkoutCategoryViewModel_HiltModules.KeyModule.class,
          WorkoutDetailsViewModel_HiltModules.KeyModule.class,
          WorkoutItemsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // SingletonC binds this Builder to ActivityRetainedComponentBuilder. Its entry point for that
    // builder is the one route shown here for creating an ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for services, a direct child of SingletonC with no modules of its own.
   * MonitorCommunicationService, the only service whose injector it implements, is therefore
   * injected from singleton bindings alone. It has no scope annotation.
   */
  @Subcomponent
  public static abstract class ServiceC implements MonitorCommunicationService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this Builder to ServiceComponentBuilder, and SingletonC hands it
     * out through ServiceComponentManager.ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          APIv3Module.class,
          AbstractAPIv3Module.class,
          AbstractApplicationModule.class,
          AbstractControllerModule.class,
          AbstractCoreModule.class,
          AbstractNetworkModule.class,
          AbstractServiceModule.class,
          AnalyticsModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          CoachedWorkoutsModule.class,
          CommonModule.class,
          CommunicationModule.class,
          CoroutinesDispatcherModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          IntegrationsApiModule.class,
          NetworkModule.class,
          RecommendedWorkoutsModule.class,
          ServiceModule.class,
          BellevelHubApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          BellevelHubApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements BellevelHubApp_GeneratedInjector, ShortcutHandler_DateChangedReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
