package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.application.AppGraph
import com.bellevel.powerapp.core.exception.UnauthorizedUserException
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.user.ConsentStatus
import com.bellevel.powerapp.core.model.user.UserSettings
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's profile, consent and settings, saved to the Parse user through UserService. */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    @Test
    fun profileConsentAndSettingsAreSavedToTheUser() {
        val userService = AppGraph.signIn()
        val profile = MutableUser().apply {
            applySourceUser(userService.currentUser)
            setFirstName("Ada")
            setFtp(250)
        }
        assertTrue(userService.updateUserProfile(profile).toBlocking().single())
        AppGraph.await { userService.currentUser.firstName == "Ada" }
        assertEquals(250, userService.currentUser.ftp)

        val userId = userService.currentUser.id
        userService.updateConsentAndUser(userId, ConsentStatus(true, true, false)).toBlocking().single()
        AppGraph.await { userService.currentUser.consentPrivacyPolicy != null }
        assertNotNull(userService.currentUser.consentServiceUpdate)
        assertNull(userService.currentUser.consentNewsletter)

        userService.updateUserSettings(UserSettings(audioNotifications = true, sendSessionSummary = true)).toBlocking().single()
        AppGraph.await { userService.currentUser.audioNotifications }
        assertTrue(userService.currentUser.sendSessionSummary)
    }

    /** A request the back end refuses for want of a session (401) logs the user out. */
    @Test
    fun unauthorisedRequestLogsOut() {
        val userService = AppGraph.signIn()
        ParseUser.logOut()
        val error = runCatching { userService.updateUserSettings(UserSettings()).toBlocking().single() }.exceptionOrNull()
        assertTrue("$error", error is UnauthorizedUserException)
        AppGraph.await { userService.currentUser == null }
    }
}
