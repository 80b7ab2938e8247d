/*
 * Checks that UserService saves profile, consent and settings onto the Parse user, and that a
 * revoked session token signs the user out. Each write is confirmed by polling currentUser,
 * because the service refreshes it asynchronously after saving.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.user.ConsentStatus
import com.bellevel.powerapp.core.model.user.UserSettings
import com.parse.LocalParseServer
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The signed-in user's profile, consent and settings, saved to the Parse user through UserService. */
class UserServiceTest : AppTest() {

    @Test
    fun profileConsentAndSettingsAreSavedToTheUser() {
        AppHost.rideReadyRider()
        val userService = AppHost.get<UserService>()
        assertEquals("Ada", LocalParseServer.get().getObject("_User", userService.currentUser.id)["firstName"])

        // ConsentStatus(true, true, false): the assertions below expect the first two consents to
        // get a value and the newsletter consent to stay null.
        userService.updateConsentAndUser(userService.currentUser.id, ConsentStatus(true, true, false)).toBlocking().single()
        AppHost.await("the saved consent") { userService.currentUser.consentPrivacyPolicy != null }
        assertNotNull(userService.currentUser.consentServiceUpdate)
        assertNull(userService.currentUser.consentNewsletter)

        // toBlocking().single() waits for the save; the boolean fields are then polled on
        // currentUser.
        userService.updateUserSettings(UserSettings(audioNotifications = true, sendSessionSummary = true)).toBlocking().single()
        AppHost.await("the saved settings") { userService.currentUser.audioNotifications }
        assertTrue(userService.currentUser.sendSessionSummary)
    }

    /** A session the server no longer knows (revoked elsewhere) fails the app's session check, which logs the user out. */
    @Test
    fun revokedSessionLogsOut() {
        val userService = AppHost.signIn()
        // The token is revoked only on the server, and the device still holds it until
        // validateCurrentUserToken checks it there.
        LocalParseServer.get().revokeSession(ParseUser.getCurrentUser().sessionToken)
        userService.validateCurrentUserToken()
        // Signed out means there is no Parse user, and UserService's user is either null or
        // anonymous.
        AppHost.await("signed out") { ParseUser.getCurrentUser() == null && userService.currentUser?.isAnonymousUser != false }
    }
}
