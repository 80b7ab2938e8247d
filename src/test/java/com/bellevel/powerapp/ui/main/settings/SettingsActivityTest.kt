package com.bellevel.powerapp.ui.main.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.settings.knownHrBelts.KnownHrBeltsActivity
import com.bellevel.powerapp.ui.main.settings.preferences.UserSettingsActivity
import com.bellevel.powerapp.ui.main.settings.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Before fun signIn() { SignedInRider.signIn() }

    @Test
    fun hubShowsItsRowsAndARowOpensItsScreen() {
        val settings = AppHost.launch(SignedInRider.link("bellevel://settings"))
        assertTrue(settings is SettingsActivity)
        val list = settings.findViewById<RecyclerView>(R.id.list_view)
        val shown = texts(list)
        listOf(R.string.settings_profile, R.string.settings_preferences, R.string.settings_known_hr_belts,
            R.string.settings_privacy_policy).forEach { assertTrue(shown.contains(settings.getString(it))) }
        list.getChildAt(1).performClick()
        AppHost.idle()
        assertEquals(UserSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsLinksOpenTheNamedScreen() {
        assertTrue(AppHost.launch(SignedInRider.link("bellevel://settings/knownHrBelts")) is KnownHrBeltsActivity)
        assertTrue(AppHost.launch(SignedInRider.link("bellevel://settings/preferences")) is UserSettingsActivity)
        assertTrue(AppHost.launch(SignedInRider.link("bellevel://settings/profile")) is ProfileActivity)
    }
}
