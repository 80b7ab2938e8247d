package com.bellevel.powerapp.ui.main.settings.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()

        fun editText(view: View): EditText? = when (view) {
            is EditText -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
            else -> null
        }

        fun type(screen: EditProfileActivity, blockId: Int, text: String) {
            val field = editText(screen.findViewById(blockId))!!
            field.requestFocus()
            field.setText(text)
        }
    }

    @Test
    fun aBadWeightIsRefusedAndGoodFieldsAreSavedToSignInAndUser() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val profile = AppHost.launch(SignedInRider.link("bellevel://settings/profile"))
        profile.findViewById<View>(R.id.fab_edit_profile).performClick()
        val edit = AppHost.launch(shadowOf(profile).nextStartedActivity) as EditProfileActivity
        SignedInRider.waitFor { editText(edit.findViewById(R.id.edit_first_name_block))!!.text.toString() == "Ada" }

        type(edit, R.id.edit_first_name_block, "Augusta")
        type(edit, R.id.edit_weight_block, "700")
        shadowOf(edit).clickMenuItem(R.id.action_save)
        AppHost.idle()
        assertEquals(edit.getString(R.string.err_msg_invalid_weight),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(edit.isFinishing)
        assertEquals(null, StandInCognito.attributesOf(SignedInRider.EMAIL)["given_name"])

        ShadowDialog.getLatestDialog().dismiss()
        type(edit, R.id.edit_weight_block, "72.5")
        shadowOf(edit).clickMenuItem(R.id.action_save)
        SignedInRider.waitFor { edit.isFinishing }
        assertEquals("Augusta", StandInCognito.attributesOf(SignedInRider.EMAIL)["given_name"])
        val user = SignedInRider.userService().currentUser!!
        assertEquals("Augusta", user.firstName)
        assertEquals(72.5, user.weight!!, 0.01)
    }
}
