/*
 * Runs CognitoAuthImpl's account flows against an identity pool simulated by StandInCognito and a
 * local Parse server. The flows covered are sign-up with a mailed confirmation code, sign-in with
 * the issued token exchanged for a Parse user through UserService, password reset, and account
 * deletion followed by sign-out. Suspend calls run under runBlocking, and codes are read back with
 * StandInCognito.sentCode. register() leaves a confirmed account for the tests that need one.
 */
package com.bellevel.powerapp.core.cognito

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.R
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.parse.LocalParseServer
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Accounts through the app's CognitoAuth and UserService, against the pool and back-end stand-ins. */
class CognitoAuthImplTest : AppTest() {
    companion object {
        const val EMAIL = "rider@example.org"
        const val PASSWORD = "Pedal-Power-1"
    }

    private lateinit var auth: CognitoAuthImpl

    @Before
    fun setUp() {
        auth = AppHost.get()
    }

    /**
     * Signs up and confirms with the code recorded for the address; the !! fails at once if no
     * code was sent.
     */
    private fun register(): Unit = runBlocking {
        auth.signUp(EMAIL, PASSWORD)
        auth.confirmSignUp(EMAIL, StandInCognito.sentCode(EMAIL)!!)
    }

    /**
     * Returns the token of a SignedIn result. Any other result throws, and for a Failure the
     * message adds the resource entry name of its title string.
     */
    private fun CognitoResult.token(): String = (this as? SignInResult.SignedIn)?.token
        ?: error("not signed in: $this " + ((this as? CognitoResult.Failure)?.let { AppHost.app.resources.getResourceEntryName(it.title) } ?: ""))

    @Test
    fun signUpConfirmsOnlyWithTheMailedCode(): Unit = runBlocking {
        assertEquals(SignUpResult.AccountCreated(false), auth.signUp(EMAIL, PASSWORD))
        val first = StandInCognito.sentCode(EMAIL)!!
        assertEquals(CognitoResult.Success, auth.resendSignUp(EMAIL))
        val resent = StandInCognito.sentCode(EMAIL)!!
        // The wrong code always differs from the real one: 654321 if the resent code is 123456,
        // otherwise 123456.
        val wrong = if (resent == "123456") "654321" else "123456"
        assertEquals(ConfirmVerificationResult.InvalidCode, auth.confirmSignUp(EMAIL, wrong))
        // The first code is checked as invalid only when resending produced a new code; if the two
        // are equal, it is still the valid one.
        if (first != resent) assertEquals(ConfirmVerificationResult.InvalidCode, auth.confirmSignUp(EMAIL, first))
        // Confirming with the right code yields AccountCreated(true), where sign-up alone yielded
        // AccountCreated(false).
        assertEquals(SignUpResult.AccountCreated(true), auth.confirmSignUp(EMAIL, resent))
    }

    @Test
    fun signInExchangesTheTokenForTheParseUser(): Unit = runBlocking {
        register()
        // A wrong password maps to the Failure built from the sign_in_error_nine title and body
        // strings.
        assertEquals(
            CognitoResult.Failure(R.string.sign_in_error_nine, R.string.sign_in_error_nine_body),
            auth.signIn(EMAIL, "Wrong-Password-1")
        )
        val token = auth.signIn(EMAIL, PASSWORD).token()
        // The exchange emits the Parse user id. The current ParseUser and the server's _User row
        // must match it.
        val userId = AppHost.get<UserService>().parseSignInFromCognitoToken(token).toBlocking().single()
        assertEquals(userId, ParseUser.getCurrentUser().objectId)
        assertEquals(EMAIL, LocalParseServer.get().getObject("_User", userId)["email"])
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode(): Unit = runBlocking {
        register()
        assertEquals(CognitoResult.Success, auth.forgotPassword(EMAIL))
        val code = StandInCognito.sentCode(EMAIL)!!
        val wrong = if (code == "123456") "654321" else "123456"
        assertEquals(ConfirmVerificationResult.InvalidCode, auth.confirmForgotPassword(EMAIL, "New-Pedal-2", wrong))
        assertEquals(CognitoResult.Success, auth.confirmForgotPassword(EMAIL, "New-Pedal-2", code))
        auth.signIn(EMAIL, "New-Pedal-2").token()
    }

    @Test
    fun signOutAndDeleteAccount(): Unit = runBlocking {
        register()
        val token = auth.signIn(EMAIL, PASSWORD).token()
        val userService = AppHost.get<UserService>()
        val userId = userService.parseSignInFromCognitoToken(token).toBlocking().single()

        // The account is deleted while still signed in, and its _User row must be gone before
        // logout runs.
        assertTrue(auth.deleteAccount() is com.bellevel.powerapp.common.utils.OperationResult.Success)
        assertFalse(LocalParseServer.get().objectIds("_User").contains(userId))

        userService.logout()
        // Sign-out completes asynchronously. The wait ends only when Parse, the pool's session and
        // UserService have all dropped the user.
        AppHost.await("signed out") {
            ParseUser.getCurrentUser() == null && StandInCognito.currentSession(false) == null && userService.currentUser?.id != userId
        }
    }
}
