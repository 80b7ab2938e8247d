/*
 * Renders a forgot-password screen in Compose with one email field and a reset-password button.
 * The public entry collects the view model's state flow and hands it, with the email-update
 * callback and the caller's onSubmit, to a stateless content composable. That composable derives
 * everything from the state: the button is enabled only for ValidInput, and the field is in error
 * only for a Typing state carrying an emailError. Three previews call the content directly with
 * fixed states.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthKeyboardButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Keeping the view model here, outside the content composable, is what lets the previews below
 * call the content with plain states.
 */
@Composable
fun AuthenticationForgotPasswordScreen(
  viewModel: AuthenticationForgotPasswordViewModel = viewModel(),
  onSubmit: () -> Unit,
) {
  // collectAsState recomposes on each new state; every keystroke goes to updateEmail, and the
  // field only shows what comes back in state.
  AuthForgotPasswordScreenContent(
    state = viewModel.state.collectAsState().value,
    onEmailValueChange = viewModel::updateEmail,
    onSubmit = onSubmit,
  )
}

@Composable
private fun AuthForgotPasswordScreenContent(
  state: AuthenticationForgotPasswordViewModel.State,
  onEmailValueChange: (String) -> Unit,
  onSubmit: () -> Unit,
) {
  AuthContentBox {
    // The same onSubmit is wired to the button click and to the keyboard Done action.
    AuthKeyboardButton(
      buttonId = R.string.reset_password,
      enabled = state is AuthenticationForgotPasswordViewModel.State.ValidInput,
      onClick = onSubmit,
    ) {
      // remember keeps one FocusRequester across recompositions, so the effect and the modifier
      // refer to the same object.
      val focusRequester = remember { FocusRequester() }
      // Focus the email field once the content is shown
      LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the content enters composition, after the
        // focusRequester modifier is attached.
        focusRequester.requestFocus()
        delay(100)
      }
      // The field is controlled by state: Typing and ValidInput supply the email, and any other
      // state shows an empty string.
      OutlinedTextField(
        value = when (state) {
          is AuthenticationForgotPasswordViewModel.State.Typing -> state.email
          is AuthenticationForgotPasswordViewModel.State.ValidInput -> state.email
          else -> ""
        },
        onValueChange = onEmailValueChange,
        modifier = Modifier.focusRequester(focusRequester),
        isError = (state as? AuthenticationForgotPasswordViewModel.State.Typing)?.emailError != null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
      )
    }
  }
}

/**
 * Typing with no error: the field is not in error, yet the button stays disabled because only
 * ValidInput enables it.
 */
@AuthenticationPreviews
@Composable
private fun PreviewAuthenticationForgotPasswordScreenContentTyping() {
  BellevelTheme {
    AuthForgotPasswordScreenContent(
      state = AuthenticationForgotPasswordViewModel.State.Typing(
        email = "email",
        emailError = null,
      ),
      onEmailValueChange = {},
      onSubmit = {},
    )
  }
}

/**
 * A non-null emailError puts the field in its error state.
 */
@AuthenticationPreviews
@Composable
private fun PreviewAuthenticationForgotPasswordScreenContentInvalid() {
  BellevelTheme {
    AuthForgotPasswordScreenContent(
      state = AuthenticationForgotPasswordViewModel.State.Typing(
        email = "email",
        emailError = R.string.validation_error_email,
      ),
      onEmailValueChange = {},
      onSubmit = {},
    )
  }
}

/**
 * ValidInput enables the button and never shows an error.
 */
@AuthenticationPreviews
@Composable
private fun PreviewAuthenticationForgotPasswordContentValid() {
  BellevelTheme {
    AuthForgotPasswordScreenContent(
      state = AuthenticationForgotPasswordViewModel.State.ValidInput(
        email = "email",
      ),
      onEmailValueChange = {},
      onSubmit = {},
    )
  }
}
