/*
 * A Dagger module that binds each workout builder use-case interface to its Impl class, so
 * injection sites ask for the interface and receive the implementation. None of these bindings
 * carries a scope annotation, so how long an instance lives depends on any scope declared on the
 * Impl class itself.
 */
package com.bellevel.powerapp.di

import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderSaveUseCase
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderSaveUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.IntervalBlockGeneratorUseCase
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.IntervalBlockGeneratorUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.RampBlockGeneratorUseCase
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.RampBlockGeneratorUseCaseImpl
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.StandardBlockGeneratorUseCase
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.StandardBlockGeneratorUseCaseImpl
import dagger.Binds
import dagger.Module

@Module
abstract class AbstractActivityApplicationModule {
    /**
     * The interval, ramp and standard bulk-editor generators each get their own binding. A new
     * generator type needs its own method here.
     */
    @Binds
    abstract fun providesIntervalBlockGeneratorUseCase(impl: IntervalBlockGeneratorUseCaseImpl): IntervalBlockGeneratorUseCase

    @Binds
    abstract fun providesRampBlockGeneratorUseCase(impl: RampBlockGeneratorUseCaseImpl): RampBlockGeneratorUseCase

    @Binds
    abstract fun providesStandardBlockGeneratorUseCase(impl: StandardBlockGeneratorUseCaseImpl): StandardBlockGeneratorUseCase

    /**
     * The delete, save and general builder use cases are bound separately, so each can be injected
     * on its own.
     */
    @Binds
    abstract fun providesWorkoutBuilderDeleteUseCase(impl: WorkoutBuilderDeleteUseCaseImpl): WorkoutBuilderDeleteUseCase

    @Binds
    abstract fun providesWorkoutBuilderSaveUseCase(impl: WorkoutBuilderSaveUseCaseImpl): WorkoutBuilderSaveUseCase

    @Binds
    abstract fun providesWorkoutBuilderUseCase(impl: WorkoutBuilderUseCaseImpl): WorkoutBuilderUseCase
}
