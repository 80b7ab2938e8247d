package com.bellevel.powerapp.ui.utils

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Extension method for the [NavController] that pops up to the [expectedStartDestination] before navigating to [navigateTo],
 * unless the user is currently at the [expectedStartDestination].
 * The pop-up is always applied if the [navigateTo] destination is equal to the [expectedStartDestination] or [inclusive] equals true.
 */
fun NavController.navigateSafely(
    @IdRes navigateTo: Int,
    @IdRes expectedStartDestination: Int,
    bundle: Bundle?,
    inclusive: Boolean = false,
    animation: NavigationAnimation? = NavigationAnimation.HorizontalSlide
) {
    val isNavigateToTheSameDestinationAsExpectedStartDestination =
        navigateTo == expectedStartDestination
    val isNavigateToInclusive = inclusive

    val navigateTheUser =
        isNavigateToTheSameDestinationAsExpectedStartDestination || isNavigateToInclusive

    val navOptions = NavOptions.Builder().setPopUpTo(expectedStartDestination, inclusive)

    // The pop-up is dropped only when the user is already at the start destination for a different
    // target without inclusive. Then only the animation is kept.
    val optionsBuilder = when {
        navigateTheUser -> navOptions
        currentDestination?.id != expectedStartDestination -> navOptions
        else -> null
    } ?: NavOptions.Builder().takeIf { animation != null }

    // The builder is null only when there is no pop-up and no animation, so navigate gets null
    // options.
    if (optionsBuilder != null) {
        animation?.operation?.invoke(optionsBuilder)
    }

    navigate(navigateTo, bundle, optionsBuilder?.build())
}
