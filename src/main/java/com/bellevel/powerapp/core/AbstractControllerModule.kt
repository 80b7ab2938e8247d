/*
 * Dagger module binding CurrentDataControllerImpl to CurrentDataController; Singleton keeps one
 * controller instance for every injection point in the component.
 */
package com.bellevel.powerapp.core

import com.bellevel.powerapp.core.controller.CurrentDataController
import com.bellevel.powerapp.core.controller.CurrentDataControllerImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal abstract class AbstractControllerModule {
	@Binds @Singleton
	abstract fun provideCurrentDataController(implementation: CurrentDataControllerImpl): CurrentDataController
}
