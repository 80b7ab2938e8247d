package com.bellevel.powerapp.ui.onboarding.authentication

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingRig
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.awaitFragment
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.awaitText
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.tap
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.type
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationFragment
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.Button

/** The signed-out user's way in, from the app's start: benefits, the choice, register, sign in, reset. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    private val app get() = AppHost.app
    private val password = "Secret#123"

    @Before
    fun startApp() {
        AppHost.bindServices()
        OnboardingRig.activity = AppHost.launch()
        assertTrue(OnboardingRig.activity is OnboardingActivity)
    }

    @After
    fun forget() = OnboardingRig.forgetEverything()

    /** Benefits carousel to the end, then the choice; the email route opens only once the policy is ticked. */
    private fun toSelection() {
        awaitFragment<AppBenefitsFragment>()
        val next = OnboardingRig.activity.findViewById<Button>(R.id.btn_next)
        awaitText("Train smarter")
        next.performClick()
        awaitText("Track your progress")
        next.performClick()
        awaitText("Ride your way")
        assertEquals(app.getString(R.string.sentence_case_get_started), next.text.toString())
        next.performClick()
        awaitFragment<AuthenticationSelectionFragment>()
    }

    private val emailButton get() = app.getString(R.string.continue_with_start, app.getString(R.string.auth_email))

    private fun tickPolicy() = tap(app.getString(R.string.privacy_and_terms_full))

    @Test
    fun carouselLeadsToTheChoiceWhichNeedsThePolicyTick() {
        toSelection()
        assertFalse(OnboardingRig.enabled(emailButton))
        tickPolicy()
        assertTrue(OnboardingRig.enabled(emailButton))
        tap(emailButton)
        awaitFragment<AuthenticationEmailSignInFragment>()
    }

    @Test
    fun registerWithEmailThenTheSixDigitCodeAndAResentOne() {
        val email = "new.rider@example.com"
        toSelection()
        tickPolicy()
        tap(app.getString(R.string.sign_in_switch_screen_end))
        OnboardingRig.debug()
        tap(app.getString(R.string.register_with_start, app.getString(R.string.auth_email)))
        type(0, email)
        type(1, password)
        tap(app.getString(R.string.register_create_account))
        awaitFragment<AuthenticationRegisterVerificationFragment>()
        val first = StandInCognito.sentCode(email)!!
        tap(app.getString(R.string.verification_request_new_code))
        tap(app.getString(R.string.verification_request_new_code))
        OnboardingRig.await("a new code") { StandInCognito.sentCode(email) != first }
        // The first code no longer holds; the resent one signs the new user in.
        type(0, first)
        awaitText(app.getString(R.string.verification_please_enter_a_valid_code))
        type(0, StandInCognito.sentCode(email)!!)
        awaitFragment<EmailPreferencesFragment>()
        assertFalse(OnboardingRig.userService().currentUser!!.isAnonymousUser)
    }

    @Test
    fun signInWithEmail() {
        val email = "rider@example.com"
        OnboardingRig.registeredUser(email, password)
        toSelection()
        tickPolicy()
        tap(emailButton)
        awaitFragment<AuthenticationEmailSignInFragment>()
        type(0, email)
        type(1, password)
        tap(app.getString(R.string.sign_in_title))
        awaitFragment<EmailPreferencesFragment>()
        assertFalse(OnboardingRig.userService().currentUser!!.isAnonymousUser)
    }

    @Test
    fun signInRefusesAWrongPasswordAndSendsAnUnconfirmedUserToTheCode() {
        val email = "rider@example.com"
        OnboardingRig.registeredUser(email, password)
        toSelection()
        tickPolicy()
        tap(emailButton)
        type(0, email)
        type(1, "Wrong#123")
        tap(app.getString(R.string.sign_in_title))
        awaitText(app.getString(R.string.sign_in_error_nine))
        tap(app.getString(R.string.action_ok))

        val unconfirmed = "later@example.com"
        StandInCognito.signUp(unconfirmed, password, emptyList())
        val first = StandInCognito.sentCode(unconfirmed)
        OnboardingRig.activity.let { it as OnboardingActivity }.presentEmailSignIn()
        type(0, unconfirmed)
        type(1, password)
        tap(app.getString(R.string.sign_in_title))
        awaitFragment<AuthenticationRegisterVerificationFragment>()
        assertNotEquals(first, StandInCognito.sentCode(unconfirmed))
    }

    @Test
    fun forgottenPasswordSetsANewOneWithTheEmailedCode() {
        val email = "rider@example.com"
        val newPassword = "Fresh#4567"
        OnboardingRig.registeredUser(email, password)
        toSelection()
        tickPolicy()
        tap(emailButton)
        val signUpCode = StandInCognito.sentCode(email)
        tap(app.getString(R.string.sign_in_forgotten_password))
        type(0, email)
        tap(app.getString(R.string.reset_password))
        type(0, newPassword)
        tap(app.getString(R.string.send_reset_code))
        OnboardingRig.await("reset code sent") { StandInCognito.sentCode(email) != signUpCode }
        type(0, StandInCognito.sentCode(email)!!)
        awaitFragment<AuthenticationEmailSignInFragment>()
        type(0, email)
        type(1, newPassword)
        tap(app.getString(R.string.sign_in_title))
        awaitFragment<EmailPreferencesFragment>()
    }

    @Test
    fun socialSignInProbe() {
        toSelection()
        tickPolicy()
        tap(app.getString(R.string.continue_with_start, app.getString(R.string.auth_facebook)))
        OnboardingRig.settle()
        Thread.sleep(3000)
        OnboardingRig.settle()
        println("SOCIAL " + OnboardingRig.texts())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            OnboardingRig.startBackend()
        }
    }
}
