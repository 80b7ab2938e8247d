/*
 * Dagger module that binds the gearing and DFU-mode manager interfaces to concrete
 * implementations, each created once per singleton component and shared by every injection point.
 */
package com.bellevel.powerapp.communication

import com.bellevel.powerapp.communication.manager.DfuModeManager
import com.bellevel.powerapp.communication.manager.DfuModeManagerImpl
import com.bellevel.powerapp.communication.manager.gearing.GearingManager
import com.bellevel.powerapp.communication.manager.gearing.GearingManagerImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CommunicationModule {

    @Provides
    @Singleton
    fun providesGearingManager(): GearingManager {
        return GearingManagerImpl()
    }

    @Provides
    @Singleton
    fun providesDfuModeManager(): DfuModeManager {
        return DfuModeManagerImpl()
    }
}
