package com.bellevel.powerapp.core.controller

import com.bellevel.powerapp.application.AppGraph
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.parse.LocalParseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing in starts the catalogue sync (observeUserUpdates, called by the app), which stores the hub's catalogue locally. */
@RunWith(RobolectricTestRunner::class)
class CurrentDataControllerImplTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    private fun category(title: String, type: String, order: Int, bundle: String) = mapOf(
        "title" to title, "type" to type, "order" to order, "hidden" to false, "isPremium" to false, "contentBundle" to bundle
    )

    @Test
    fun signInSyncsTheCataloguesCategories() {
        val store = LocalParseServer.get()
        store.createObject("Category", category("Plans", "plan", 1, "default"))
        store.createObject("Category", category("Endurance", "workout", 2, "Hub"))
        // Another app's bundle: not for the Hub app.
        store.createObject("Category", category("Coach only", "workout", 3, "PT"))

        val repository = AppGraph.get<RealmRepository>()
        var titles: List<String> = emptyList()
        repository.categoryObservable.subscribe { categories -> titles = categories.map { it.title } }

        AppGraph.signIn()
        AppGraph.await {
            repository.fetchCategories()
            Thread.sleep(50)
            titles.isNotEmpty()
        }
        assertEquals(listOf("Endurance", "Plans"), titles)
    }
}
