/*
 * Holds Compose lambda instances that are built once and shared, so these content blocks for the
 * authentication selection screen are not re-created on recomposition. Each field wraps its body
 * with composableLambdaInstance, using a fixed key and tracking set to false, then casts the
 * result to the function type its call site expects.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts from composableLambdaInstance's result to the Function types are unchecked, hence the
 * suppression.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$AuthenticationSelectionScreenKt` {
    /**
     * The RowScope receiver means this block is meant for a Row-based content slot.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(749176551, false, `ComposableSingletons$AuthenticationSelectionScreenKt$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The (Composer, Int) shape marks a composable with no receiver and no parameters of its own.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-331198381, false, `ComposableSingletons$AuthenticationSelectionScreenKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-11831478, false, `ComposableSingletons$AuthenticationSelectionScreenKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

    // Sign-in selection with the second flag left at its default, all callbacks no-ops
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1399538903, false, @Composable {
        // Both previews pass the Idle sign-in state and nine empty callbacks.
        AuthSelectionScreenContent(AuthenticationSelectionViewModel.SelectionState.SignIn(false), AuthSignInState.Idle, {}, {}, {}, {}, {}, {}, {}, {}, {})
    }) as Function2<Composer, Int, Unit>

    // Sign-in selection with both flags off, all callbacks no-ops
    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-313057005, false, @Composable {
        AuthSelectionScreenContent(AuthenticationSelectionViewModel.SelectionState.SignIn(false, false), AuthSignInState.Idle, {}, {}, {}, {}, {}, {}, {}, {}, {})
    }) as Function2<Composer, Int, Unit>
}
