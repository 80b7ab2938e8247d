/*
 * Renders the email sign-up screen and connects it to AuthenticationEmailRegisterViewModel. The
 * public composable collects the view model's state, keeps the password-visibility flag locally
 * and passes view model methods down as callbacks. The private content composable is stateless: it
 * enables the create-account button only for valid input, shows an error dialog on failure and
 * lays out the title and RegisterForm. The two previews render the content with fixed states and
 * no-op callbacks.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.RegisterForm
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthContentBox
import com.bellevel.powerapp.ui.onboarding.authentication.elements.shared.AuthKeyboardButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall

@Composable
fun AuthenticationEmailRegisterScreen(
	model: AuthenticationEmailRegisterViewModel = viewModel(),
	onAccountCreated: () -> Unit
) {
	// Each new state from the view model triggers a recomposition that rebuilds the loading flag,
	// the success effect and the content below.
	val authEmailRegisterState by model.state.collectAsState()
	val isLoading = authEmailRegisterState is AuthenticationEmailRegisterViewModel.State.Loading
	// Visibility lives here rather than in the view model, and rememberSaveable keeps it across
	// configuration changes and process recreation.
	var arePasswordsVisible by rememberSaveable { mutableStateOf(false) }

	// This runs inside an effect keyed on the state, so onAccountCreated fires once when the
	// state becomes Success, not on every recomposition.
	if (authEmailRegisterState is AuthenticationEmailRegisterViewModel.State.Success) {
		LaunchedEffect(authEmailRegisterState) {
			onAccountCreated()
		}
	}

	// Submitting first hides the passwords and then calls the view model, so visibility always
	// resets when the form is sent, whatever the result.
	AuthEmailRegisterScreenContent(
		state = authEmailRegisterState,
		isLoading = isLoading,
		arePasswordsVisible = arePasswordsVisible,
		onValidateEmail = model::onValidateEmail,
		onEmailValueChange = model::updateEmail,
		onPasswordValueChange = model::updatePassword,
		onPasswordVisibilityChange = { arePasswordsVisible = it },
		onCloseErrorDialog = model::onCloseErrorDialog,
		onSubmit = {
			arePasswordsVisible = false
			model.onSubmit()
		}
	)
}

@Composable
private fun AuthEmailRegisterScreenContent(
	state: AuthenticationEmailRegisterViewModel.State,
	isLoading: Boolean,
	arePasswordsVisible: Boolean,
	onValidateEmail: () -> Unit,
	onEmailValueChange: (String) -> Unit,
	onPasswordValueChange: (String) -> Unit,
	onPasswordVisibilityChange: (Boolean) -> Unit,
	onCloseErrorDialog: () -> Unit,
	onSubmit: () -> Unit
) = AuthContentBox {
	// Only ValidInput enables the button, so it is disabled in the Loading, Failure and
	// InvalidInput states.
	val canSubmit = state is AuthenticationEmailRegisterViewModel.State.ValidInput

	AuthKeyboardButton(
		R.string.register_create_account,
		canSubmit,
		isLoading,
		onSubmit
	) {
		// Both the confirm and dismiss actions go to onCloseErrorDialog, and dismissTextId is
		// null. The dialog stays on screen for as long as the state remains Failure.
		if (state is AuthenticationEmailRegisterViewModel.State.Failure) {
			BellevelAlertDialog(
				onDismiss = onCloseErrorDialog,
				onConfirm = onCloseErrorDialog,
				confirmTextId = R.string.action_ok,
				dismissTextId = null,
			) {
				// The is-check above smart-casts state, which gives access to the failure's title
				// and message.
				BellevelDialogText(state.title, state.message)
			}
		}

		Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
			Text(
				text = stringResource(R.string.register_title_long).uppercase(),
				modifier = Modifier.fillMaxWidth(),
				color = white,
				style = bellevelHeadlineVerySmall,
			)

			RegisterForm(
				state = state,
				arePasswordsVisible = arePasswordsVisible,
				onValidateEmail = onValidateEmail,
				onEmailValueChange = onEmailValueChange,
				onPasswordValueChange = onPasswordValueChange,
				onPasswordVisibilityChange = { onPasswordVisibilityChange(it) },
				onSubmit = onSubmit
			)
		}
	}
}

/**
 * An InvalidInput with an empty list shows the form with the button disabled. The next preview
 * uses ValidInput, which shows the button enabled.
 */
@Preview
@Composable
private fun PreviewAuthenticationEmailRegisterScreenContentInvalid() = BellevelTheme {
	AuthEmailRegisterScreenContent(
		state = AuthenticationEmailRegisterViewModel.State.InvalidInput(listOf()),
		isLoading = false,
		arePasswordsVisible = false,
		onValidateEmail = {},
		onEmailValueChange = {},
		onPasswordValueChange = {},
		onPasswordVisibilityChange = {},
		onCloseErrorDialog = {},
		onSubmit = {},
	)
}

@Preview
@Composable
private fun PreviewAuthenticationEmailRegisterScreenContentValid() = BellevelTheme {
	AuthEmailRegisterScreenContent(
		state = AuthenticationEmailRegisterViewModel.State.ValidInput,
		isLoading = false,
		arePasswordsVisible = false,
		onValidateEmail = {},
		onEmailValueChange = {},
		onPasswordValueChange = {},
		onPasswordVisibilityChange = {},
		onCloseErrorDialog = {},
		onSubmit = {},
	)
}
