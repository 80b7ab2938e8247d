package com.bellevel.powerapp.ui.workoutbuilder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.robolectric.util.ReflectionHelpers
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkActivity
import com.parse.LocalParseServer
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListFragment
import com.bellevel.powerapp.core.api.APIv3
import com.bellevel.powerapp.core.subscriptions.SubscribeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/** The builder tests' steps: a rider who paid for Premium, and the way to the custom-workout list. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
object Builder {
    /**
     * A ride-ready rider with a Premium subscription bought on another device: the Play Store
     * issued the purchase (test code: the stand-in never sells), the hub validated it for this
     * rider, and the app reads the rider's subscription status from the hub.
     */
    fun paidRider() {
        AppHost.online()
        AppHost.rideReadyRider()
        val token = "play-token-${System.nanoTime()}"
        AppHost.backend.recordPurchase(token, System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        val subscriptions = AppHost.get<SubscriptionsRepository>()
        val validated = GlobalScope.async(Dispatchers.IO) { AppHost.get<APIv3>().subscribe(SubscribeRequestBody(token)) }
        AppHost.await("the purchase validated") { validated.isCompleted }
        subscriptions.forceRefreshSubscriptionStatus()
        AppHost.await("a Premium subscription") { subscriptions.currentSubscriptionStatus.isSubscribed() }
    }

    /** The main screen's Workouts tab › the custom-workouts cell: the list (Screen.activity is the main screen). */
    fun openCustomWorkouts(): CustomWorkoutListFragment {
        val main = MainScreens.launch(R.id.bottom_nav_workouts)
        Screen.tapView(main.getString(R.string.workout_builder_custom_workouts))
        return Screen.awaitFragment()
    }

    /**
     * Another rider's custom workout as the hub holds it (uploaded by their builder); returns its id.
     */
    fun friendsWorkout(title: String): String {
        val store = LocalParseServer.get()
        val friend = store.createObject("_User", mapOf("username" to "friend@example.com", "email" to "friend@example.com"))
        return store.createObject("Workout", mapOf(
            "title" to title, "type" to "segments", "workoutType" to "ftp", "startType" to "standing",
            "author" to LocalParseServer.pointer("Author", "a-workout-builder"),
            "category" to LocalParseServer.pointer("Category", "custom-workouts"),
            "user" to LocalParseServer.pointer("_User", friend),
            "segments" to listOf(mapOf("duration" to 300.0, "start" to 60, "end" to 60, "hr" to 0, "cadence" to 85)),
        ))
    }

    /** The hub's category of builder workouts, which the app gives its custom workouts to ride and show them. */
    fun customWorkoutsCategory() {
        LocalParseServer.get().createObject("Category", "custom-workouts", mapOf("title" to "Custom workouts", "type" to "workout",
            "hidden" to false, "contentBundle" to "Hub", "compatibleWith" to 1, "order" to 99))
    }

    /** The hub's share link as the system hands it to the app (the list's Share makes these). */
    fun openLink(remoteId: String, title: String): Activity {
        AppHost.bindServices()
        val link = Uri.parse("https://localhost/share/workout/$remoteId/$title")
        return AppHost.launch(Intent(Intent.ACTION_VIEW, link).setClass(AppHost.app, DeepLinkActivity::class.java)).also { Screen.activity = it }
    }

    /**
     * The view model of type [T] that one of the builder's screens holds (its back-stack entry's,
     * kept by the navigation's view model in the activity), as the screen's spinners set it.
     */
    inline fun <reified T : ViewModel> screenModel(activity: ComponentActivity): T {
        val stores = activity.viewModelStore.let { store -> store.keys().map { store[it]!! } }
            .first { it.javaClass.name == "androidx.navigation.NavControllerViewModel" }
            .let { ReflectionHelpers.getField<Map<String, ViewModelStore>>(it, "viewModelStores").values }
        return stores.flatMap { store -> store.keys().map { store[it] } }.filterIsInstance<T>().last()
    }

    /** A workout the rider built (an imported ERG file, named, described and saved in the builder). */
    fun ownWorkout(title: String, description: String = "") {
        val builder = AppHost.launch(Intent(AppHost.app, WorkoutBuilderActivity::class.java)) as WorkoutBuilderActivity
        val viewModel = ViewModelProvider(builder)[WorkoutBuilderViewModel::class.java]
        viewModel.importWorkout(WorkoutBuilderActivityTest.ergFile("0 100", "5 100", "5 180", "15 180"))
        AppHost.await("the imported block") { viewModel.customWorkout.value.blocks.item.isNotEmpty() }
        viewModel.updateTitleAndDescription(title, description)
        viewModel.saveWorkout(builder)
        AppHost.await("saved") { viewModel.saved.value }
    }
}
