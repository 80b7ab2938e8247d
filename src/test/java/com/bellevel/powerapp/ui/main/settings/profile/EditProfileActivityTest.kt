/*
 * Edits the rider's profile on the screen reached from the profile's edit button, and checks what
 * a save writes to the sign-in attributes and to the current user. editProfile seeds a rider with
 * a known email, opens the edit screen and waits for the first-name field to show the seeded name,
 * so typing follows the load. One test saves valid changes, the birth date among them chosen
 * through its picker; the other checks that each invalid field raises its error dialog, keeps the
 * screen open, and leaves both records unchanged.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.AppHost.link
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * DeviceSpinner takes over AbsSpinner.setSelection for this class, so the edit screen's spinner
 * listener hears only real changes.
 */
@Config(shadows = [DeviceSpinner::class])
class EditProfileActivityTest : AppTest() {
    companion object {
        /**
         * The sign-in attributes are looked up by this address, so it must match the one the rider
         * is seeded with.
         */
        const val EMAIL = "ada@example.com"
    }

    /**
     * Returns the first EditText found depth first, or null if the subtree holds none.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each block id wraps one input, found through editText; the !! fails if the block has none,
     * and focus is requested before the text is set.
     */
    private fun EditProfileActivity.type(block: Int, text: String) = editText(findViewById(block))!!.run { requestFocus(); setText(text) }

    /** Settings › Profile, then the edit button. */
    private fun editProfile(): EditProfileActivity {
        AppHost.rideReadyRider(EMAIL)
        val profile = AppHost.launch(link("bellevel://settings/profile"))
        profile.findViewById<View>(R.id.fab_edit_profile).performClick()
        val edit = AppHost.launch(shadowOf(profile).nextStartedActivity) as EditProfileActivity
        // The seeded first name appearing in the field marks the profile as loaded.
        AppHost.await("the rider's name") { editText(edit.findViewById(R.id.edit_first_name_block))!!.text.toString() == "Ada" }
        return edit
    }

    private fun refused(edit: EditProfileActivity, message: Int) {
        shadowOf(edit).clickMenuItem(R.id.action_save)
        AppHost.idle()
        // The latest dialog's message must equal the given string resource exactly.
        assertEquals(edit.getString(message), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // OK takes the rider to the field
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        // A refused save leaves the screen open, whereas the successful save is detected by the
        // screen finishing.
        assertFalse(edit.isFinishing)
    }

    @Test
    fun editedFieldsAreSavedToSignInAndUser() {
        val edit = editProfile()
        edit.type(R.id.edit_first_name_block, "Augusta")
        edit.type(R.id.edit_weight_block, "72.5")
        // the birth date through its picker
        val block = edit.findViewById<View>(R.id.edit_birth_date_block)
        // The block is sent an ACTION_UP touch rather than a click to open the date picker.
        block.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppHost.idle()
        // The picker is found through its fragment tag; updateDate takes a zero-based month, so 0
        // is January, and only the year is checked later.
        val picker = (edit.supportFragmentManager.findFragmentByTag("date_picker") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1985, 0, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        shadowOf(edit).clickMenuItem(R.id.action_save)
        AppHost.await("saved") { edit.isFinishing }
        assertEquals("Augusta", StandInCognito.attributesOf(EMAIL)["given_name"])
        val user = UserService.getInstance().currentUser!!
        assertEquals("Augusta", user.firstName)
        // Weight is compared with a 0.01 tolerance since it is a floating-point value.
        assertEquals(72.5, user.weight!!, 0.01)
        assertEquals(1985, Calendar.getInstance().apply { time = user.dob!! }.get(Calendar.YEAR))
    }

    @Test
    fun badValuesAreRefusedAndNothingIsSaved() {
        val edit = editProfile()
        // a name holds letters only (an empty one is allowed)
        edit.type(R.id.edit_first_name_block, "Ada99")
        refused(edit, R.string.err_msg_invalid_first_name)
        edit.type(R.id.edit_first_name_block, "Augusta")
        // The name is first made valid, so the weight of 700 is the only wrong field and its error
        // is the one expected.
        edit.type(R.id.edit_weight_block, "700")
        refused(edit, R.string.err_msg_invalid_weight)
        // After both refusals neither record changed: no given-name attribute was written and the
        // weight is still 61.
        assertNull(StandInCognito.attributesOf(EMAIL)["given_name"])
        assertEquals(61.0, UserService.getInstance().currentUser!!.weight!!, 0.01)
    }
}
