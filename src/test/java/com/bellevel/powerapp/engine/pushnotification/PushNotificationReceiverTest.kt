package com.bellevel.powerapp.engine.pushnotification

import android.content.Intent
import com.bellevel.powerapp.AppHost
import com.parse.LocalParseServer
import com.parse.ParsePushBroadcastReceiver
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A silent push of data type "user", as Parse delivers it to the manifest's receiver, refreshes the user. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationReceiverTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppHost.backend }
    }

    @After
    fun tearDown() = AppHost.endTest()

    @Test
    fun userPushRefreshesTheCurrentUser() {
        val userService = AppHost.signIn()
        LocalParseServer.get().updateObject("_User", userService.currentUser.id, mapOf("firstName" to "Grace"))

        AppHost.app.sendBroadcast(
            Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(AppHost.app.packageName)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, """{"data":{"type":"user"}}""")
        )
        AppHost.idle()
        AppHost.await("the pushed profile") { userService.currentUser.firstName == "Grace" }
    }
}
