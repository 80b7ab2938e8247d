package com.bellevel.powerapp.ui.workoutbuilder.sharing

import android.content.Intent
import android.net.Uri
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkActivity
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderActivityTest
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedWorkoutLoadingFragmentTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()
    }

    @Test
    fun aFriendsSharedLinkIsFollowedAndStored() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val remoteId = WorkoutBuilderActivityTest.buildAndSave("Sweet spot")
        SignedInRider.userService().logout()
        SignedInRider.waitFor { SignedInRider.userService().currentUser == null }

        SignedInRider.signIn("friend@example.com", fresh = false)
        SignedInRider.completeProfile()
        val link = Uri.parse("https://localhost/share/workout/$remoteId/Sweet_spot")
        AppHost.launch(Intent(Intent.ACTION_VIEW, link).setClass(AppHost.app, DeepLinkActivity::class.java))
        val repository = RealmRepository.getInstance()
        SignedInRider.waitFor {
            repository.fetchCustomWorkouts().toBlocking().value().any { it.remoteId == remoteId && it.sharedWithUser }
        }
    }
}
