/*
 * A Dagger module that maps application-wide interfaces to their concrete classes using @Binds
 * only, so no factory code runs here. Some bindings are marked @Singleton, which makes every
 * consumer in the owning component share one instance. Bindings without a scope annotation follow
 * whatever scope the Impl class declares, and otherwise create a new instance for each injection.
 * The preferences entries take ApplicationPreferences, whose construction comes from a @Provides
 * method elsewhere, rather than an Impl class with an injectable constructor.
 */
package com.bellevel.powerapp.di

import com.bellevel.powerapp.application.BellevelHubApplicationProvider
import com.bellevel.powerapp.communication.manager.RecentMonitorManager
import com.bellevel.powerapp.core.AppIdentityManager
import com.bellevel.powerapp.core.ApplicationProvider
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.activities.api.ActivitiesApiImpl
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.CustomWorkoutRemoteRepo
import com.bellevel.powerapp.core.service.CustomWorkoutRemoteRepoImpl
import com.bellevel.powerapp.core.service.NetworkStateService
import com.bellevel.powerapp.core.service.NetworkStateServiceImpl
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepositoryImpl
import com.bellevel.powerapp.engine.managers.RecentMonitorManagerImpl
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.engine.service.AppIdentityManagerImpl
import com.bellevel.powerapp.engine.service.BluetoothInitializationService
import com.bellevel.powerapp.engine.service.BluetoothInitializationServiceImpl
import com.bellevel.powerapp.engine.service.integrations.IntegrationDataService
import com.bellevel.powerapp.engine.service.integrations.IntegrationDataServiceImpl
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.engine.service.integrations.IntegrationServiceImpl
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCase
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCaseImpl
import com.bellevel.powerapp.ui.main.home.featuredWorkouts.FeaturedWorkoutsUseCase
import com.bellevel.powerapp.ui.main.home.featuredWorkouts.FeaturedWorkoutsUseCaseImpl
import com.bellevel.powerapp.ui.main.home.notification.HomeNotificationUseCase
import com.bellevel.powerapp.ui.main.home.notification.HomeNotificationUseCaseImpl
import com.bellevel.powerapp.ui.main.home.notification.HomeOnboardingNotificationUseCase
import com.bellevel.powerapp.ui.main.home.notification.HomeOnboardingNotificationUseCaseImpl
import com.bellevel.powerapp.ui.main.home.promo.HomePromoUseCase
import com.bellevel.powerapp.ui.main.home.promo.HomePromoUseCaseImpl
import com.bellevel.powerapp.ui.main.home.recentRides.RecentRidesUseCase
import com.bellevel.powerapp.ui.main.home.recentRides.RecentRidesUseCaseImpl
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCase
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCaseImpl
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.SubscriptionsCTAUseCase
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.SubscriptionsCTAUseCaseImpl
import com.bellevel.powerapp.ui.main.ride.settings.gearing.UpdateGearPresetUseCase
import com.bellevel.powerapp.ui.main.ride.settings.gearing.UpdateGearPresetUseCaseImpl
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandlerImpl
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFormatter
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFormatterImpl
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCase
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCaseImpl
import com.bellevel.powerapp.ui.main.subscriptions.formatter.SubscriptionStringFormatter
import com.bellevel.powerapp.ui.main.subscriptions.formatter.SubscriptionsStringFormatterImpl
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationAuthUseCase
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationAuthUseCaseImpl
import com.bellevel.powerapp.ui.utils.ActivityResultApi
import com.bellevel.powerapp.ui.utils.ActivityResultApiImpl
import com.bellevel.powerapp.ui.workoutbuilder.export.ExportFileBuilder
import com.bellevel.powerapp.ui.workoutbuilder.export.ExportFileBuilderImpl
import com.bellevel.powerapp.ui.workoutbuilder.export.FileSharing
import com.bellevel.powerapp.ui.workoutbuilder.export.FileSharingImpl
import com.bellevel.powerapp.ui.workoutbuilder.importing.WorkoutBuilderImportWorkoutUseCase
import com.bellevel.powerapp.ui.workoutbuilder.importing.WorkoutBuilderImportWorkoutUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCase
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCaseImpl
import com.bellevel.powerapp.utils.AppVersionManager
import com.bellevel.powerapp.utils.AppVersionManagerImpl
import com.bellevel.powerapp.utils.ReviewRequester
import com.bellevel.powerapp.utils.ReviewRequesterImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AbstractApplicationModule {

    @Singleton
    @Binds
    abstract fun provideUpdateDatePreferences(applicationPreferences: ApplicationPreferences): UpdateDatePreferences

    @Singleton
    @Binds
    abstract fun provideBellevelPreferences(applicationPreferences: ApplicationPreferences): BellevelUserPreferences

    /**
     * Scoped bindings such as this one are created on first request and then reused. Consumers see
     * any state these objects keep, for as long as the component lives.
     */
    @Singleton
    @Binds
    abstract fun provideAppVersionManager(implementation: AppVersionManagerImpl): AppVersionManager

    @Singleton
    @Binds
    abstract fun providesActivitiesApi(impl: ActivitiesApiImpl): ActivitiesApi

    @Singleton
    @Binds
    abstract fun providesActivityResultApi(impl: ActivityResultApiImpl): ActivityResultApi

    @Singleton
    @Binds
    abstract fun providesAppIdentityManager(implementation: AppIdentityManagerImpl): AppIdentityManager

    /**
     * ApplicationProvider is backed by BellevelHubApplicationProvider. The type name breaks the
     * Impl pattern, so searching for the interface name with Impl will not find it.
     */
    @Singleton
    @Binds
    abstract fun providesApplicationProvider(implementation: BellevelHubApplicationProvider): ApplicationProvider

    /**
     * The Bluetooth initialization service has no scope annotation here. Unless its class declares
     * one, each consumer gets a separate instance, and state kept in one is not seen by another.
     */
    @Binds
    abstract fun providesBluetoothInitializationService(impl: BluetoothInitializationServiceImpl): BluetoothInitializationService

    /**
     * The remote custom-workout repository and the deep-link repository are singletons. All
     * callers therefore share one instance of each.
     */
    @Singleton
    @Binds
    abstract fun providesCustomWorkoutRemoteRepo(impl: CustomWorkoutRemoteRepoImpl): CustomWorkoutRemoteRepo

    @Singleton
    @Binds
    abstract fun providesDeepLinkRepository(impl: DeepLinkRepositoryImpl): DeepLinkRepository

    /**
     * This group of home-screen use cases is unscoped. Each view model or screen that injects one
     * gets its own copy, unless the Impl class declares a scope.
     */
    @Binds
    abstract fun providesHomeNotificationUseCase(implementation: HomeNotificationUseCaseImpl): HomeNotificationUseCase

    @Binds
    abstract fun providesFeaturedWorkoutsUseCase(implementation: FeaturedWorkoutsUseCaseImpl): FeaturedWorkoutsUseCase

    /**
     * The method name ends in Impl but the return type is the interface, and consumers depend on
     * the interface.
     */
    @Binds
    abstract fun providesBluetoothInitializationUseCaseImpl(implementation: BluetoothInitializationUseCaseImpl): BluetoothInitializationUseCase

    @Binds
    abstract fun providesExportFileBuilder(impl: ExportFileBuilderImpl): ExportFileBuilder

    /**
     * Every consumer gets the same RecentMonitorManagerImpl. Changing this to unscoped would give
     * each consumer its own separate manager.
     */
    @Singleton
    @Binds
    abstract fun providesRecentMonitorManager(recentMonitorManagerImpl: RecentMonitorManagerImpl): RecentMonitorManager

    @Binds
    abstract fun providesStatsUseCase(implementation: StatsUseCaseImpl): StatsUseCase

    @Binds
    abstract fun providesWorkoutBuilderImportWorkoutUseCase(implementation: WorkoutBuilderImportWorkoutUseCaseImpl): WorkoutBuilderImportWorkoutUseCase

    @Binds
    abstract fun providesUpdateGearPresetUseCase(implementation: UpdateGearPresetUseCaseImpl): UpdateGearPresetUseCase

    /**
     * The method names mention a workout builder list, but they bind TemplateWorkoutLoadUseCase
     * and CustomWorkoutLoadUseCase. Both are singletons, so every screen that injects one shares
     * the same instance.
     */
    @Singleton
    @Binds
    abstract fun providesWorkoutBuilderTemplateListUseCase(impl: TemplateWorkoutLoadUseCaseImpl): TemplateWorkoutLoadUseCase

    @Singleton
    @Binds
    abstract fun providesWorkoutBuilderListUseCase(impl: CustomWorkoutLoadUseCaseImpl): CustomWorkoutLoadUseCase

    /**
     * The interface is SubscriptionStringFormatter and the class is
     * SubscriptionsStringFormatterImpl, with an extra s. Renaming either one requires updating
     * this binding.
     */
    @Binds
    abstract fun providesSubscriptionStringFormatter(implementation: SubscriptionsStringFormatterImpl): SubscriptionStringFormatter

    @Binds
    abstract fun providesHomeOnboardingNotificationUseCase(implementation: HomeOnboardingNotificationUseCaseImpl): HomeOnboardingNotificationUseCase

    @Binds
    abstract fun providesSubscriptionsCTAUseCase(implementation: SubscriptionsCTAUseCaseImpl): SubscriptionsCTAUseCase

    @Singleton
    @Binds
    abstract fun providesTrainingActionsHandler(implementation: TrainingActionsHandlerImpl): TrainingActionsHandler

    @Binds
    abstract fun providesHomePromoUseCase(implementation: HomePromoUseCaseImpl): HomePromoUseCase

    /**
     * DiagnosticsFormatter is unscoped, like the other formatters and use cases near it.
     */
    @Binds
    abstract fun providesDiagnostics(diagnostics: DiagnosticsFormatterImpl): DiagnosticsFormatter

    @Binds
    abstract fun providesRecentRidesUseCase(implementation: RecentRidesUseCaseImpl): RecentRidesUseCase

    /**
     * NetworkStateService is a single shared instance, so all consumers observe the same object.
     */
    @Singleton
    @Binds
    abstract fun providesNetworkStateService(impl: NetworkStateServiceImpl): NetworkStateService

    @Binds
    abstract fun providesReviewRequester(impl: ReviewRequesterImpl): ReviewRequester

    @Binds
    abstract fun providesIntegrationAuthUseCase(impl: IntegrationAuthUseCaseImpl): IntegrationAuthUseCase

    /**
     * The integration data service and the integration service are both singletons.
     * IntegrationAuthUseCase, bound just above, is not scoped.
     */
    @Singleton
    @Binds
    abstract fun providesIntegrationDataService(implementation: IntegrationDataServiceImpl): IntegrationDataService

    @Singleton
    @Binds
    abstract fun providesIntegrationService(service: IntegrationServiceImpl):IntegrationService

    /**
     * The last three bindings, for workout linking, file sharing and showing the workout builder,
     * have no scope annotation.
     */
    @Binds
    abstract fun providesWorkoutLinkingUseCase(impl: WorkoutLinkingUseCaseImpl): WorkoutLinkingUseCase

    @Binds
    abstract fun providesFileSharing(impl: FileSharingImpl): FileSharing

    @Binds
    abstract fun providesShowWorkoutBuilderUseCase(impl: ShowWorkoutBuilderUseCaseImpl): ShowWorkoutBuilderUseCase
}
