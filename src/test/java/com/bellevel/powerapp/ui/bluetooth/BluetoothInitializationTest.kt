/*
 * Drives the Bluetooth set-up of the onboarding screen under Robolectric, with the adapter
 * switched off. enableBluetoothIfNeeded asks for permissions, and answerPermissions feeds a grant
 * or a refusal back through onRequestPermissionsResult. The screen then either requests the system
 * switch-on or shows an error dialog. errorDialog and dialogTexts read the latest shown
 * AlertDialog, whose buttons the tests press to reach a retry, the app settings or a dialog that
 * cannot be cancelled. Each test starts from a fresh activity made by setUp.
 */
package com.bellevel.powerapp.ui.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Bluetooth set-up as a device-aware screen (onboarding, where a new user meets it) runs it. */
class BluetoothInitializationTest : AppTest() {

    private lateinit var activity: DeviceAwareActivity

    @Before
    fun setUp() {
        // The adapter starts off so that, once permissions are granted, the screen has to ask for
        // the system switch-on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        RideHost.bluetoothLe()
        AppHost.bindServices()
        activity = AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)) as DeviceAwareActivity
        // Drops whatever the launch itself started, so nextStartedActivity in a test sees only
        // what the Bluetooth flow starts.
        shadowOf(activity).clearNextStartedActivities()
    }

    /** Answers the app's permission request; [rationale] is whether Android would let it ask again. */
    private fun answerPermissions(granted: Boolean, rationale: Boolean = false) {
        val request = shadowOf(activity).lastRequestedPermission
        // Set for each requested permission before the result is delivered, because the tests
        // expect a retry when this flag is true and the settings route when it is false.
        request.requestedPermissions.forEach { shadowOf(AppHost.app.packageManager).setShouldShowRequestPermissionRationale(it, rationale) }
        // Granting in the shadow application as well keeps the app's own permission checks in line
        // with the result passed below.
        if (granted) shadowOf(AppHost.app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result, so a test cannot grant some permissions
        // and refuse others.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        // Runs the posted work, so any dialog or started activity exists before the test looks for
        // it.
        AppHost.idle()
    }

    /**
     * Null when no dialog has been shown, when the latest dialog is not an AlertDialog, or when it
     * has been dismissed.
     */
    private fun errorDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun dialogTexts(): List<String> {
        // Fails the test here if no error dialog is showing, before any texts are read.
        errorDialog()!!
        // Screen.texts takes no activity argument, so Screen.activity is pointed at this screen
        // first.
        Screen.activity = activity
        return Screen.texts()
    }

    @Test
    fun permissionsGrantedThenBluetoothSwitchedOnWithoutAnError() {
        assertTrue(activity.enableBluetoothIfNeeded())
        AppHost.idle()
        answerPermissions(granted = true)

        // The switch-on request goes out as an activity started for a result; answering it with
        // RESULT_OK stands for the user agreeing.
        val enable = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null)
        AppHost.idle()

        assertNull(errorDialog())
    }

    @Test
    fun aRefusedPermissionOffersRetryWhileAndroidLetsTheAppAskAgain() {
        activity.enableBluetoothIfNeeded()
        AppHost.idle()
        answerPermissions(granted = false, rationale = true)
        assertTrue(dialogTexts().containsAll(listOf(activity.getString(R.string.onboarding_connection_splash_error_all_permission_title),
            activity.getString(R.string.onboarding_connection_splash_error_all_permission_message), activity.getString(R.string.action_retry))))
        // Kept by reference, so the retry's request can be told apart from this one by identity.
        val firstRequest = shadowOf(activity).lastRequestedPermission

        errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        // !== compares identity: a new request object shows that the app asked again, even for the
        // same permissions.
        assertTrue("retry asks again", shadowOf(activity).lastRequestedPermission !== firstRequest)
    }

    @Test
    fun aPermanentlyRefusedPermissionSendsTheUserToTheAppSettings() {
        activity.enableBluetoothIfNeeded()
        AppHost.idle()
        answerPermissions(granted = false, rationale = false)
        assertTrue(dialogTexts().containsAll(listOf(activity.getString(R.string.onboarding_connection_splash_error_all_permission_message_settings),
            activity.getString(R.string.onboarding_connection_splash_error_permission_settings_cta))))

        errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        // The button opens the app's details page in system settings, where a permanently refused
        // permission can still be granted.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aRefusedBluetoothSwitchOnShowsTheDialogThatCannotBeCancelled() {
        activity.enableBluetoothIfNeeded()
        AppHost.idle()
        answerPermissions(granted = true)
        val enable = shadowOf(activity).nextStartedActivityForResult
        // RESULT_CANCELED stands for the user declining to switch Bluetooth on.
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_CANCELED, null)
        AppHost.idle()

        assertTrue(dialogTexts().contains(activity.getString(R.string.onboarding_connection_splash_error_bluetooth_disabled_title)))
        // isCancelable false means back or a tap outside the dialog cannot dismiss it.
        assertFalse(shadowOf(errorDialog()!!).isCancelable)
    }
}
