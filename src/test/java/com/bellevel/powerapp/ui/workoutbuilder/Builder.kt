package com.bellevel.powerapp.ui.workoutbuilder

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import androidx.lifecycle.ViewModelProvider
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/** The builder tests' steps: a rider who paid for Premium, and the way to the custom-workout list. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
object Builder {
    /**
     * A ride-ready rider with a Premium subscription bought on another device: the Play Store
     * issued the purchase (test code: the stand-in never sells), the hub validated it for this
     * rider, and the app reads the rider's subscription status from the hub.
     */
    fun paidRider() {
        online()
        AppHost.rideReadyRider()
        val token = "play-token-${System.nanoTime()}"
        AppHost.backend.recordPurchase(token, System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
        val subscriptions = AppHost.get<SubscriptionsRepository>()
        val validated = GlobalScope.async(Dispatchers.IO) { AppHost.get<APIv3>().subscribe(SubscribeRequestBody(token)) }
        AppHost.await("the purchase validated") { validated.isCompleted }
        subscriptions.forceRefreshSubscriptionStatus()
        AppHost.await("a Premium subscription") { subscriptions.currentSubscriptionStatus.isSubscribed() }
    }

    /** The device's network is up and validated (WorkManager's uploads wait for that). */
    fun online() {
        val connectivity = AppHost.app.getSystemService(ConnectivityManager::class.java)
        // (Robolectric's NetworkInfo lacks its state table on this SDK: its fields are set as the system's)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mState", NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mDetailedState", NetworkInfo.DetailedState.CONNECTED)
        ReflectionHelpers.setField(wifi, "mIsAvailable", true)
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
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

    /** The hub's share link as the system hands it to the app (the list's Share makes these). */
    fun openLink(remoteId: String, title: String): Activity {
        AppHost.bindServices()
        val link = Uri.parse("https://localhost/share/workout/$remoteId/$title")
        return AppHost.launch(Intent(Intent.ACTION_VIEW, link).setClass(AppHost.app, DeepLinkActivity::class.java)).also { Screen.activity = it }
    }

    /** A workout the rider built (an imported ERG file, named and saved in the builder). */
    fun ownWorkout(title: String) {
        val builder = AppHost.launch(Intent(AppHost.app, WorkoutBuilderActivity::class.java)) as WorkoutBuilderActivity
        val viewModel = ViewModelProvider(builder)[WorkoutBuilderViewModel::class.java]
        viewModel.importWorkout(WorkoutBuilderActivityTest.ergFile("0 100", "5 100", "5 180", "15 180"))
        AppHost.await("the imported block") { viewModel.customWorkout.value.blocks.item.isNotEmpty() }
        viewModel.updateTitleAndDescription(title, "")
        viewModel.saveWorkout(builder)
        AppHost.await("saved") { viewModel.saved.value }
    }
}
