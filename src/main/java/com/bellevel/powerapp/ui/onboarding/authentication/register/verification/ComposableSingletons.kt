/*
 * Holds four ready-built composable lambdas, each drawing AuthVerificationScreenContent with the
 * same fixed sample data and differing only in the view model state passed. Each lambda is created
 * once through composableLambdaInstance, with its own integer key. It is then cast to the
 * (Composer, Int) -> Unit shape so callers can invoke it directly.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.AuthenticationAbstractVerificationViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.AuthVerificationScreenContent

// Shared composable content of the verification screen, one per view model state.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AuthenticationRegisterVerificationScreenKt` {
  /**
   * The false argument marks the lambda as untracked; its body captures no outside values.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1535595945,
    false,
    @Composable {
      // The message is formatted with a fixed sample address, while the prompt goes in as a
      // resource id rather than resolved text; the four empty lambdas make every callback a no-op.
      AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.Idle,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code, "example@domain.com"),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {},
      )
    }) as Function2<Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
    -1260382667,
    false,
    @Composable {
      // Identical arguments to lambda_1 except the CodeRequested state.
      AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.CodeRequested,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code, "example@domain.com"),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {},
      )
    }) as Function2<Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
    545091248,
    false,
    @Composable {
      // Only the state differs here: Loading.
      AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.Loading,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code, "example@domain.com"),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {},
      )
    }) as Function2<Composer, Int, Unit>

  internal var lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1318088944,
    false,
    @Composable {
      // Only the state differs here: InvalidInput.
      AuthVerificationScreenContent(
        AuthenticationAbstractVerificationViewModel.State.InvalidInput,
        stringResource(R.string.verification_title_long),
        stringResource(R.string.verification_weve_sent_a_code, "example@domain.com"),
        R.string.verification_enter_code,
        {},
        {},
        {},
        {},
      )
    }) as Function2<Composer, Int, Unit>
}
