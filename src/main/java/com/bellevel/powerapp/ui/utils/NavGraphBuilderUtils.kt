package com.bellevel.powerapp.ui.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable

/**
 * Extension method to [NavGraphBuilder] that creates a [Composable] that will slide onto the screen from right to left when
 * navigated to.
 *
 * @param route - creates composable at the given [route]
 *
 * @param durationMillis the duration of the slide effect.
 *
 * @param content The content that should be added to the composable graph.
 *
 * @see [composable].
 */
@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.slidingComposable(
    route: String,
    durationMillis: Int = 400,
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) = composable(
    route = route,
    enterTransition = {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(
                durationMillis
            )
        )
    },
    exitTransition = {
        slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(
                durationMillis
            )
        )
    },
    popEnterTransition = {
        slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(
                durationMillis
            )
        )
    },
    popExitTransition = {
        slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(
                durationMillis
            )
        )
    },
    content = content
)
