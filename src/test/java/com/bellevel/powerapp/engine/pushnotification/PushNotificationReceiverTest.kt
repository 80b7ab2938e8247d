package com.bellevel.powerapp.engine.pushnotification

import android.content.Intent
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.application.AppGraph
import com.parse.LocalParseServer
import com.parse.ParsePushBroadcastReceiver
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A silent push of data type "user", as Parse delivers it to the manifest's receiver, refreshes the user. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationReceiverTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    @Test
    fun userPushRefreshesTheCurrentUser() {
        val userService = AppGraph.signIn()
        LocalParseServer.get().updateObject("_User", userService.currentUser.id, mapOf("firstName" to "Grace"))

        AppHost.app.sendBroadcast(
            Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE).setPackage(AppHost.app.packageName)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, """{"data":{"type":"user"}}""")
        )
        AppHost.idle()
        AppGraph.await { userService.currentUser.firstName == "Grace" }
    }
}
