/*
 * Exposes one flag saying whether the workout builder should be shown.
 */
package com.bellevel.powerapp.ui.main.subscriptions

interface ShowWorkoutBuilderUseCase {
    val shouldShowWorkoutBuilder: Boolean
}
