package com.bellevel.powerapp.ui.onboarding.authentication

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.Screen.awaitFragment
import com.bellevel.powerapp.Screen.awaitText
import com.bellevel.powerapp.Screen.tap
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
import android.widget.Button

/** The signed-out user's way in, from the app's start: benefits, the choice, register, sign in, reset. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    private val app get() = AppHost.app

    @Before
    fun startApp() {
        AppHost.bindServices()
        Screen.activity = AppHost.launch()
        assertTrue(Screen.activity is OnboardingActivity)
    }

    @After
    fun forget() = AppHost.endTest()

    /** Benefits carousel to the end, then the choice; the email route opens only once the policy is ticked. */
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

    @Test
    fun carouselLeadsToTheChoiceWhichNeedsThePolicyTick() {
        toSelection()
        assertFalse(Screen.enabled(emailButton))
        tickPolicy()
        assertTrue(Screen.enabled(emailButton))
        tap(emailButton)
        awaitFragment<AuthenticationEmailSignInFragment>()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            AppHost.backend
        }
    }
}
