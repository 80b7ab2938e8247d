package com.bellevel.powerapp.ui.onboarding.authentication

import android.widget.Button
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.Screen.awaitFragment
import com.bellevel.powerapp.Screen.awaitText
import com.bellevel.powerapp.Screen.tap
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-out user's way in, from the app's start: benefits, the choice, sign in. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    private val app get() = AppHost.app
    private val email = "rider@example.com"

    @Before
    fun startApp() {
        AppHost.bindServices()
        Screen.activity = AppHost.launch()
        assertTrue(Screen.activity is OnboardingActivity)
    }

    @After
    fun tearDown() = AppHost.endTest()

    /** Benefits carousel to the end, then the choice. */
    private fun toSelection() {
        awaitFragment<AppBenefitsFragment>()
        val next = Screen.activity.findViewById<Button>(R.id.btn_next)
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
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
    }

    private fun signIn(email: String, password: String) {
        Screen.type(0, email)
        Screen.type(1, password)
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
    fun signInWithEmail() {
        registered(email)
        toEmailSignIn()
        signIn(email, AppHost.PASSWORD)
        awaitFragment<EmailPreferencesFragment>()
        assertTrue(signedIn())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            AppHost.backend
        }
    }
}
