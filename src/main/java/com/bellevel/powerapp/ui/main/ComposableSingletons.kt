package com.bellevel.powerapp.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType

/**
 * Holds composable lambdas that capture no state, built once and reused on every composition
 * instead of being allocated each time.
 */
internal object ComposableSingletons {

  internal object ErrorScreenKt {

    // Error screen content for the "no internet" error type, with a no-op action
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      656757546, false, @Composable { ErrorScreenContent(ErrorScreenErrorType.NO_INTERNET) {} }
    ) as Function2<Composer, Int, Unit>

    // Error screen content for the miscellaneous error type, with a no-op action
    @Suppress("UNCHECKED_CAST")
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -193469984, false, @Composable { ErrorScreenContent(ErrorScreenErrorType.MISC) {} }
    ) as Function2<Composer, Int, Unit>

  }
}
