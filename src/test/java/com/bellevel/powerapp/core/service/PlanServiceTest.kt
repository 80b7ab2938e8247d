/*
 * Drives PlanService against the local Parse server. Each test seeds the catalogue, signs in and
 * waits until the seeded plan is downloaded, then starts or takes up that plan and stops it. The
 * service updates currentPlan asynchronously, so every step is checked by polling it with
 * AppHost.await rather than by trusting the returned observable. The second test writes a started
 * UserPlan, and the user's pointer to it, straight into the store; only the forced refresh of the
 * user details makes the service see it.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.parse.LocalParseServer
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Following a training plan and stopping it, through the app's PlanService. */
class PlanServiceTest : AppTest() {

    @Test
    fun followAndStopAPlan() {
        val planId = AppHost.seedCatalogue()["plan"]
        AppHost.signIn()
        val plans = AppHost.get<PlanService>()
        // findPlan returns null until the catalogue download has finished, so starting any earlier
        // would hand startPlan a null plan.
        AppHost.await("the downloaded plan") { plans.findPlan(planId) != null }

        // The empty success handler and the rethrowing error handler turn a failed start into a
        // test failure.
        plans.startPlan(plans.findPlan(planId)).subscribe({ }, { throw AssertionError(it) })
        AppHost.await("the followed plan") { plans.currentPlan?.id == planId }

        plans.stopPlan(plans.currentPlan).subscribe({ }, { throw AssertionError(it) })
        AppHost.await("the stopped plan") { plans.currentPlan == null }
    }

    /** A plan followed on another device comes with the user; stopping it here cancels it on the server. */
    @Test
    fun aPlanFollowedElsewhereIsTakenUpAndStoppedOnTheServer() {
        val planId = AppHost.seedCatalogue()["plan"]
        val userService = AppHost.signIn()
        val plans = AppHost.get<PlanService>()
        AppHost.await("the downloaded plan") { plans.findPlan(planId) != null }
        val store = LocalParseServer.get()
        val userId = userService.currentUser.id
        // The start is set one minute (60_000 ms) in the past, so the plan is already under way
        // when it is taken up.
        val userPlan = store.createObject("UserPlan", mapOf("user" to LocalParseServer.pointer("_User", userId),
            "plan" to LocalParseServer.pointer("Plan", planId), "state" to "started", "start" to Date(System.currentTimeMillis() - 60_000)))
        store.updateObject("_User", userId, mapOf("plan" to LocalParseServer.pointer("UserPlan", userPlan)))

        userService.forceUpdateCurrentUserDetails().subscribe({ }, { throw AssertionError(it) })
        AppHost.await("the plan taken up") { plans.currentPlan?.id == planId }

        plans.stopPlan(plans.currentPlan).subscribe({ }, { throw AssertionError(it) })
        AppHost.await("the stopped plan") { plans.currentPlan == null }
        // Stopping here must also reach the server: the UserPlan becomes canceled and the user
        // loses its plan pointer.
        assertEquals("canceled", store.getObject("UserPlan", userPlan)["state"])
        assertFalse(store.getObject("_User", userId).containsKey("plan"))
    }
}
