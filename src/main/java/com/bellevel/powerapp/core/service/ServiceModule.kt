/*
 * Dagger module supplying app-wide singletons for the Realm repository and the service layer.
 * RealmRepository and UserService are built through their init factories from injected
 * dependencies, and the rest wrap getInstance accessors. UserService takes the RealmRepository
 * from providesRealmRepository, so Dagger builds the repository before the user service.
 * @Singleton makes Dagger reuse each result within its component.
 */
package com.bellevel.powerapp.core.service

import android.content.Context
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.ApplicationProvider
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences
import com.bellevel.powerapp.core.util.HubUrlBuilder
import com.bellevel.powerapp.core.util.UUIDProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class ServiceModule {
    @Provides
    @Singleton
    fun providesRealmRepository(
        updateDatePreferences: UpdateDatePreferences,
        applicationConfiguration: ApplicationConfiguration,
        applicationProvider: ApplicationProvider,
        uuidProvider: UUIDProvider,
        hubUrlBuilder: HubUrlBuilder,
        @ApplicationContext context: Context
    ): RealmRepository = RealmRepository.init(
        updateDatePreferences,
        applicationConfiguration,
        applicationProvider.bundledRealm,
        uuidProvider,
        hubUrlBuilder,
        context
    )

    @Provides
    @Singleton
    fun providesUserService(
        applicationProvider: ApplicationProvider,
        applicationConfiguration: ApplicationConfiguration,
        cognitoAuth: CognitoAuth,
        realmRepository: RealmRepository,
        apiService: APIService
    ): UserService = UserService.init(
        applicationProvider,
        applicationConfiguration,
        cognitoAuth,
        realmRepository,
        apiService
    )

    @Provides
    @Singleton
    fun categoryService(): CategoryService = CategoryService.getInstance()

    @Provides
    @Singleton
    fun providesWorkoutService(): WorkoutService = WorkoutService.getInstance()

    @Provides
    @Singleton
    fun providePlanService(): PlanService = PlanService.getInstance()

    /**
     * The type argument keeps TrainingService<Workout> and TrainingService<Plan> as distinct
     * bindings, so both can coexist in the graph; the matching class token is passed to
     * getInstance.
     */
    @Provides
    @Singleton
    fun providesWorkoutsTrainingService(): TrainingService<Workout> = TrainingService.getInstance(Workout::class.java)

    @Provides
    @Singleton
    fun providesPlansTrainingService(): TrainingService<Plan> = TrainingService.getInstance(Plan::class.java)

    @Provides
    @Singleton
    fun sessionService(): SessionService = SessionService.getInstance()

    @Provides
    @Singleton
    fun providesMonitorService(): MonitorService = MonitorService.getInstance()
}
