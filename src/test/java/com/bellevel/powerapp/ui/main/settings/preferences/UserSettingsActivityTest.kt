/*
 * Checks that toggling the first checkbox on the preferences screen and saving changes the current
 * user's stored settings. The settings are snapshotted as a UserSettings before launch and
 * compared by equality after save, so the test holds whichever preference comes first.
 */
package com.bellevel.powerapp.ui.main.settings.preferences

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.user.UserSettings
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.AppHost.link
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UserSettingsActivityTest : AppTest() {

    /**
     * Collects checkboxes depth first in child order, so first() is the earliest one in the tree;
     * an empty result makes first() throw.
     */
    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aToggledPreferenceIsSavedToTheUser() {
        AppHost.rideReadyRider()
        val users = UserService.getInstance()
        val before = UserSettings(users.currentUser!!)
        val screen = AppHost.launch(link("bellevel://settings/preferences")) as UserSettingsActivity
        checkBoxes(screen.findViewById(R.id.preferences_list)).first().performClick()
        AppHost.idle()
        // Saving goes through the options menu item, not a view in the layout.
        shadowOf(screen).clickMenuItem(R.id.action_save)
        AppHost.await("the preference saved") { UserSettings(users.currentUser!!) != before }
        assertNotEquals(before, UserSettings(users.currentUser!!))
    }
}
