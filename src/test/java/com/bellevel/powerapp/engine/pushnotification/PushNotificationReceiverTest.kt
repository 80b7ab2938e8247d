/*
 * Sends the broadcast Parse uses for an incoming push, limited to the app's package, with a
 * user-type data payload. The first name is changed on the server beforehand, so a refreshed
 * profile shows up as "Grace".
 */
package com.bellevel.powerapp.engine.pushnotification

import android.content.Intent
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.parse.LocalParseServer
import com.parse.ParsePushBroadcastReceiver
import org.junit.Test

/** A silent push of data type "user", as Parse delivers it to the manifest's receiver, refreshes the user. */
class PushNotificationReceiverTest : AppTest() {

    @Test
    fun userPushRefreshesTheCurrentUser() {
        val userService = AppHost.signIn()
        LocalParseServer.get().updateObject("_User", userService.currentUser.id, mapOf("firstName" to "Grace"))

        AppHost.app.sendBroadcast(
            Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(AppHost.app.packageName)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, """{"data":{"type":"user"}}""")
        )
        // Runs the main looper so the receiver handles the broadcast before polling starts.
        AppHost.idle()
        AppHost.await("the pushed profile") { userService.currentUser.firstName == "Grace" }
    }
}
