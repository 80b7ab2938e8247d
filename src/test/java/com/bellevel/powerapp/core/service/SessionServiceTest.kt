package com.bellevel.powerapp.core.service

import android.content.Intent
import com.bellevel.powerapp.AppHost
import com.parse.LocalParseServer
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rider's ride history from the hub, and a ride recorded by a hub bike taken into the rider's account. */
@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun host() { AppHost.backend }
    }

    @After
    fun tearDown() = AppHost.endTest()

    /** A ride the hub has stored, with the bike it was ridden on; owned by [owner] or by nobody yet. */
    private fun hubRide(title: String, owner: String?): String = LocalParseServer.get().createObject("RideSession", buildMap {
        put("title", title)
        put("startDate", Date(System.currentTimeMillis() - 3_600_000))
        put("state", "uploaded")
        put("bellevelDevice", mapOf("serialNumber" to "HUB-0042", "firmwareVersion" to "2.1", "commId" to 1))
        if (owner != null) put("user", LocalParseServer.pointer("_User", owner))
    })

    @Test
    fun historyIsFetchedFromTheHub() {
        val userId = AppHost.signIn().currentUser.id
        hubRide("Tuesday threshold", userId)
        var titles = emptyList<String>()
        SessionService.getInstance().updateSessions(Date(), 10)
            .subscribe({ list -> titles = list.map { it.session.title } }, { throw AssertionError(it) })
        AppHost.await("the fetched history") { "Tuesday threshold" in titles }
    }

    /** As the QR screen records a scanned hub ride: the association service claims it on the server. */
    @Test
    fun aHubRideIsAssociatedWithTheRider() {
        val userId = AppHost.signIn().currentUser.id
        val hubId = hubRide("Gym bike", null)
        SessionService.getInstance().createSessionAssociationData(hubId, Date(), "Gym bike").subscribe({ }, { throw AssertionError(it) })

        var start: Intent? = null
        AppHost.await("the association service started") {
            start = generateSequence { shadowOf(AppHost.app).nextStartedService }
                .firstOrNull { it.component?.className == SingleSessionAssociationService::class.java.name }
            start != null
        }
        Robolectric.buildService(SingleSessionAssociationService::class.java, start).create().startCommand(0, 1)

        AppHost.await("the claimed ride") { LocalParseServer.get().getObject("RideSession", hubId)["user"] == LocalParseServer.pointer("_User", userId) }
        AppHost.await("the association entry done") { SessionService.getInstance().findSessionAssociationEntry(hubId) == null }
    }
}
