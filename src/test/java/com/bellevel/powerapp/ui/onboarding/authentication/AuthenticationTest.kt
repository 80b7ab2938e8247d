/*
 * Runs onboarding's sign-in flows from a fresh launch with no rider: the benefits carousel, the
 * choice gated by the policy tick, email registration with its code, email sign-in, a wrong
 * password, an unconfirmed account, password reset and hosted social sign-in. StandInCognito holds
 * the accounts and the codes it sends, so tests read codes from it and create accounts before the
 * screens run. The helpers build in order: toSelection walks the carousel, toEmailSignIn adds the
 * tick and the email button, and signIn fills two fields and submits. A rider counts as signed in
 * when the current user exists and is not anonymous.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

import android.widget.Button
import com.amplifyframework.auth.AuthProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.Screen.awaitFragment
import com.bellevel.powerapp.Screen.awaitText
import com.bellevel.powerapp.Screen.tap
import com.bellevel.powerapp.Screen.type
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationFragment
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication.AuthenticationSignInVerificationFragment
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The signed-out user's way in, from the app's start: benefits, the choice, register, sign in, reset. */
class AuthenticationTest : AppTest() {
    /**
     * A getter, so every access reads AppHost.app as it stands in the running test.
     */
    private val app get() = AppHost.app
    private val email = "rider@example.com"

    @Before
    fun startApp() {
        // a phone the user touches: its windows open in touch mode (focus is not handed on when cleared)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        AppHost.bindServices()
        Screen.activity = AppHost.launch()
        // With no rider seeded and no link given, the launch must land on onboarding.
        assertTrue(Screen.activity is OnboardingActivity)
    }

    @After
    fun tearDown() {
        // Touch mode is set back to false after each test.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }

    /** Benefits carousel to the end, then the choice. */
    private fun toSelection() {
        awaitFragment<AppBenefitsFragment>()
        val next = Screen.activity.findViewById<Button>(R.id.btn_next)
        awaitText("Train smarter")
        next.performClick()
        awaitText("Track your progress")
        next.performClick()
        awaitText("Ride your way")
        // On the last page the next button reads get started, and its click leaves the carousel
        // for the choice.
        assertEquals(app.getString(R.string.sentence_case_get_started), next.text.toString())
        next.performClick()
        awaitFragment<AuthenticationSelectionFragment>()
    }

    /**
     * Built from the same string resources as the email option's label, so tapping by text follows
     * a wording change.
     */
    private val emailButton get() = app.getString(R.string.continue_with_start, app.getString(R.string.auth_email))

    private fun tickPolicy() = tap(app.getString(R.string.privacy_and_terms_full))

    /** The choice, the policy ticked, then the email sign-in screen. */
    private fun toEmailSignIn() {
        toSelection()
        tickPolicy()
        tap(emailButton)
        awaitFragment<AuthenticationEmailSignInFragment>()
    }

    /** A confirmed account in the sign-in stand-in, as if registered before. */
    private fun registered(email: String) {
        StandInCognito.signUp(email, AppHost.PASSWORD, emptyList())
        // The code sent on sign-up confirms the account at once; the !! fails if no code was sent.
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
    }

    private fun signIn(email: String, password: String) {
        // Fields are typed by their index on screen: the email into 0, the password into 1.
        type(0, email)
        type(1, password)
        tap(app.getString(R.string.sign_in_title))
    }

    private fun signedIn() = UserService.getInstance().currentUser?.isAnonymousUser == false

    @Test
    fun carouselLeadsToTheChoiceWhichNeedsThePolicyTick() {
        toSelection()
        assertFalse(Screen.enabled(emailButton))
        tickPolicy()
        assertTrue(Screen.enabled(emailButton))
        tap(emailButton)
        awaitFragment<AuthenticationEmailSignInFragment>()
    }

    @Test
    fun registerWithEmailThenTheSixDigitCodeAndAResentOne() {
        toSelection()
        tickPolicy()
        tap(app.getString(R.string.sign_in_switch_screen_end))
        tap(app.getString(R.string.register_with_start, app.getString(R.string.auth_email)))
        type(0, email)
        type(1, AppHost.PASSWORD)
        tap(app.getString(R.string.register_create_account))
        awaitFragment<AuthenticationRegisterVerificationFragment>()
        val first = StandInCognito.sentCode(email)!!
        tap(app.getString(R.string.verification_request_new_code))
        // A new code is requested twice, and the wait only needs the current code to differ from
        // the first one.
        tap(app.getString(R.string.verification_request_new_code))
        AppHost.await("a new code") { StandInCognito.sentCode(email) != first }
        // The first code no longer holds; the resent one signs the new user in.
        type(0, first)
        // The first code must be refused with the valid-code message before the current one is
        // typed.
        awaitText(app.getString(R.string.verification_please_enter_a_valid_code))
        type(0, StandInCognito.sentCode(email)!!)
        awaitFragment<EmailPreferencesFragment>()
        assertTrue(signedIn())
    }

    @Test
    fun signInWithEmail() {
        registered(email)
        toEmailSignIn()
        signIn(email, AppHost.PASSWORD)
        awaitFragment<EmailPreferencesFragment>()
        assertTrue(signedIn())
    }

    @Test
    fun signInRefusesAWrongPasswordAndSendsAnUnconfirmedUserToTheCode() {
        registered(email)
        toEmailSignIn()
        signIn(email, "Wrong#123")
        // A wrong password shows this error and must leave the user signed out after OK.
        awaitText(app.getString(R.string.sign_in_error_nine))
        tap(app.getString(R.string.action_ok))
        assertFalse(signedIn())

        val unconfirmed = "later@example.com"
        StandInCognito.signUp(unconfirmed, AppHost.PASSWORD, emptyList())
        val first = StandInCognito.sentCode(unconfirmed)
        signIn(unconfirmed, AppHost.PASSWORD)
        awaitFragment<AuthenticationRegisterVerificationFragment>()
        // Signing in unconfirmed leads to verification and sends a new code, so the current code
        // differs from the sign-up one.
        assertNotEquals(first, StandInCognito.sentCode(unconfirmed))
    }

    @Test
    fun forgottenPasswordSetsANewOneWithTheEmailedCode() {
        val newPassword = "Fresh#4567"
        registered(email)
        toEmailSignIn()
        // The sign-up code is kept to prove that the reset sends a new code after it.
        val signUpCode = StandInCognito.sentCode(email)
        tap(app.getString(R.string.sign_in_forgotten_password))
        type(0, email)
        tap(app.getString(R.string.reset_password))
        // The new password is entered before the reset code is sent; typing that code then
        // completes the reset and returns to email sign-in.
        type(0, newPassword)
        tap(app.getString(R.string.send_reset_code))
        awaitFragment<AuthenticationSignInVerificationFragment>()
        assertNotEquals(signUpCode, StandInCognito.sentCode(email))
        type(0, StandInCognito.sentCode(email)!!)
        awaitFragment<AuthenticationEmailSignInFragment>()
        signIn(email, newPassword)
        awaitFragment<EmailPreferencesFragment>()
        assertTrue(signedIn())
    }

    @Test
    fun socialSignInThroughTheHostedPage() {
        toSelection()
        tickPolicy()
        // Social labels are built like the email one, from the provider's name resource.
        fun social(provider: Int) = app.getString(R.string.continue_with_start, app.getString(provider))
        // Apple's page closed without signing in: the error, still signed out.
        tap(social(R.string.auth_apple))
        // With no user signed in at that provider the flow ends in this error.
        awaitText(app.getString(R.string.sign_in_error_one))
        tap(app.getString(R.string.action_ok))
        assertFalse(signedIn())
        // Signed in on Facebook's page: the pool's Facebook user goes on as any signed-in user.
        StandInCognito.signInAtProvider(AuthProvider.facebook().providerKey, email)
        // Unlike the earlier provider, this one has a signed-in user at the provider before its
        // button is tapped.
        tap(social(R.string.auth_facebook))
        awaitFragment<EmailPreferencesFragment>()
        assertTrue(signedIn())
    }

}
