/*
 * Drives an email and password sign-up screen. Edits to the credentials recompute a state flow
 * that lists failed validation checks, and submit sends the trimmed credentials to the Cognito
 * sign-up call. The state moves from InvalidInput or ValidInput to Loading, then to Success or
 * Failure depending on the sign-up result.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoResult
import com.bellevel.powerapp.core.cognito.SignUpResult
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.ValidationIssues
import com.bellevel.powerapp.utils.UserAuthValidationUtilsImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthenticationEmailRegisterViewModel @Inject constructor(
    private val cognito: CognitoAuth,
) : ViewModel(){
    var userCredentials = UserCredentials("","")

    /**
     * Starts with every validation issue listed, so onSubmit does nothing until updateState has
     * run and found no issues.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(
        State.InvalidInput(ValidationIssues.values().toList())
    )
    val state: StateFlow<State> = _state.asStateFlow()


    private fun updateState(){
        // Each check yields its issue or null, and the nulls are dropped, so an empty list means
        // ValidInput. For example, password "abc" with a valid email gives InvalidInput holding
        // the uppercase, special character, number and eight-character issues.
        _state.value = listOf(
            if (with(UserAuthValidationUtilsImpl) { userCredentials.email.isValidEmail() }) null else ValidationIssues.InvalidEmail,
            if (with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneLowerCaseCharacter() }) null else ValidationIssues.PasswordDoesNotContainLowercase,
            if (with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneUpperCaseCharacter() }) null else ValidationIssues.PasswordDoesNotContainUppercase,
            if (with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneSpecialCharacter() }) null else ValidationIssues.PasswordDoesNotContainSpecialChar,
            if (with(UserAuthValidationUtilsImpl) { userCredentials.password.containsOneNumber() }) null else ValidationIssues.PasswordDoesNotContainNumber,
            if (with(UserAuthValidationUtilsImpl) { userCredentials.password.containsAtLeastEightCharacters() }) null else ValidationIssues.PasswordDoesNotContainEightChars
        ).filterNotNull().let{
            if (it.isEmpty()) State.ValidInput else State.InvalidInput(it)
        }
    }


    fun onValidateEmail(){
        updateState()
    }

    /**
     * Email edits revalidate only when the field becomes empty. Otherwise the state stays as it
     * was until onValidateEmail or a password edit runs updateState.
     */
    fun updateEmail(input: String){
        userCredentials.email = input
        if(userCredentials.email.isEmpty()){
            updateState()
        }
    }

    /**
     * Every password edit revalidates both the email and the password.
     */
    fun updatePassword(input: String){
        userCredentials.password = input
        updateState()
    }

    /**
     * Sets ValidInput without rechecking the credentials, so the same values can be submitted
     * again.
     */
    fun onCloseErrorDialog(){
        _state.value = State.ValidInput
    }

    fun onSubmit(){
     // Only ValidInput submits, and Loading blocks repeated submits while a request is running.
     if(state.value is State.ValidInput){
         _state.value = State.Loading
         // Trimming runs after validation, so the checks saw the untrimmed text.
         trimInput()
         register()
     }
    }

    private fun trimInput(){
        userCredentials.email = userCredentials.email.trim()
        userCredentials.password = userCredentials.password.trim()
    }

    private fun register(){
        viewModelScope.launch{
            // Runs in viewModelScope, so the call is cancelled if the view model is cleared.
            // Results other than AccountCreated or Failure leave the state at Loading.
            when(val result = cognito.signUp(userCredentials.email, userCredentials.password)){
                is SignUpResult.AccountCreated -> {
                   // An account that comes back already confirmed is reported as a registration
                   // failure with fixed string resources. An unconfirmed account counts as
                   // Success.
                   if(result.isConfirmed){
                       _state.value = State.Failure(
                           R.string.registration_failed_error,
                           R.string.registration_failed_error_body)
                   }else{
                       _state.value = State.Success
                   }
                }
                is CognitoResult.Failure -> {
                    _state.value = State.Failure(result.title, result.message)
                }
                else -> {}
            }
        }
    }

    /**
     * Every state except InvalidInput carries an empty issue list. Failure holds string resource
     * ids for the dialog title and body.
     */
    sealed class State(open val validationIssues: List<ValidationIssues>){
        object ValidInput : State(listOf())
        data class InvalidInput(override val validationIssues: List<ValidationIssues>) : State(validationIssues)
        object Loading : State(listOf())
        object Success : State(listOf())
        data class Failure(val title: Int, val message: Int) : State(listOf())
    }
}
