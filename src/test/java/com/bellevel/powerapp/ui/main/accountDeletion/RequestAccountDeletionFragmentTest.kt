/*
 * Opens the profile through a settings deep link and follows the account deletion request through
 * to its confirmation. It then checks that the local Parse server no longer holds the rider's user
 * object.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import android.view.View
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.parse.LocalParseServer
import org.junit.Assert.assertNull
import org.junit.Test

class RequestAccountDeletionFragmentTest : AppTest() {

    /** From the profile: the request, confirmed, deletes the rider's account on the hub with their Cognito token. */
    @Test
    fun profileRequestsAccountDeletionAndTheHubDeletesTheAccount() {
        val userId = AppHost.rideReadyRider().id
        Screen.activity = AppHost.launch(AppHost.link("bellevel://settings/profile"))
        // isShown is true only when the view and all of its parents are visible, so the block can
        // really be clicked.
        AppHost.await("the profile") { Screen.activity.findViewById<View>(R.id.request_account_deletion_profile_block)?.isShown == true }
        Screen.activity.findViewById<View>(R.id.request_account_deletion_profile_block).performClick()
        Screen.awaitFragment<RequestAccountDeletionFragment>()
        Screen.tap("Request account deletion")
        Screen.tap("Continue")
        // The text is awaited before the server is checked, so the deletion request has finished.
        Screen.awaitText("Account deleted")
        // Null from getObject means the _User object with the rider's id no longer exists on the
        // server.
        assertNull(LocalParseServer.get().getObject("_User", userId))
    }
}
