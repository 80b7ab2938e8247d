/*
 * Dagger module that binds service interfaces to their implementations.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.RealmWrapper
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AbstractServiceModule {

    @Binds
    @Singleton
    abstract fun customWorkoutSyncService(implementation: CustomWorkoutSyncServiceImpl): CustomWorkoutSyncService

    @Binds
    @Singleton
    abstract fun gearingService(implementation: GearingServiceImpl): GearingService

    @Binds
    abstract fun realmWrapper(implementation: RealmRepository): RealmWrapper
}
