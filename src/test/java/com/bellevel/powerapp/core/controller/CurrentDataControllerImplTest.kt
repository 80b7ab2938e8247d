/*
 * Signing in starts the app's catalogue sync, which fills RealmRepository and the workout, plan
 * and gearing services from the local Parse server. The test seeds the catalogue, a category from
 * another content bundle and a gearing preset. It subscribes to the repository's category list,
 * signs in, then polls until every item is found locally and checks their titles.
 */
package com.bellevel.powerapp.core.controller

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.GearingService
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.core.service.WorkoutService
import com.parse.LocalParseServer
import org.junit.Assert.assertEquals
import org.junit.Test

/** Signing in starts the catalogue sync (observeUserUpdates, called by the app), which stores the hub's catalogue locally. */
class CurrentDataControllerImplTest : AppTest() {

    @Test
    fun signInSyncsCategoriesWorkoutsPlansAndGearPresets() {
        val ids = AppHost.seedCatalogue()
        val store = LocalParseServer.get()
        // Another app's bundle: not for the Hub app.
        store.createObject("Category", mapOf("title" to "Coach only", "type" to "workout", "order" to 3,
            "hidden" to false, "contentBundle" to "PT", "compatibleWith" to 1))
        // createObject returns the preset's id, which is later used to look the preset up through
        // GearingService.
        val preset = store.createObject("GearingPresets", mapOf("name" to "Road compact", "firmwareId" to 7,
            "crankset" to mapOf("type" to "crankset", "name" to "50/34", "teeth" to listOf(50, 34)),
            "cassette" to mapOf("type" to "cassette", "name" to "11-28", "teeth" to listOf(11, 13, 15, 17, 19, 21, 24, 28))))

        val repository = AppHost.get<RealmRepository>()
        var titles: List<String> = emptyList()
        // The subscription is made before sign-in, so the category list published when the sync
        // stores it is captured.
        repository.categoryObservable.subscribe { categories -> titles = categories.map { it.title } }

        AppHost.signIn()
        val workouts = AppHost.get<WorkoutService>()
        val plans = AppHost.get<PlanService>()
        val gearing = AppHost.get<GearingService>()
        // Each poll calls fetchCategories to republish the list. Exactly two titles are required,
        // so the category from the other bundle must have been left out.
        AppHost.await("the catalogue stored") {
            repository.fetchCategories()
            titles.size == 2 && workouts.findWorkout(ids["workout"]) != null && plans.findPlan(ids["plan"]) != null &&
                gearing.findPresetById(preset) != null
        }
        assertEquals(listOf("Build", "Intervals"), titles)
        assertEquals("Sweet Spot", workouts.findWorkout(ids["workout"]).title)
        assertEquals("Base Week", plans.findPlan(ids["plan"]).title)
        // findPresetById returns a nullable preset; the await above has already seen it non-null.
        assertEquals("Road compact", gearing.findPresetById(preset)!!.name)
    }
}
