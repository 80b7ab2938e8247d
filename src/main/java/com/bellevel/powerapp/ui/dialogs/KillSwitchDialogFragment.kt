/*
 * Builds a blocking alert that sends the user to the app's Play Store listing and then closes the
 * app. Back press and outside touches cannot dismiss it, so the confirm button is the only way
 * out.
 */
package com.bellevel.powerapp.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.bellevel.powerapp.R

class KillSwitchDialogFragment : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // A dialog can only be built while the fragment is attached to an activity; otherwise this
    // throws.
    return activity?.let {
      val builder = AlertDialog.Builder(it, R.style.KillSwitchAlertDialog)
      builder.setTitle(R.string.kill_switch_title)
      builder.setMessage(R.string.kill_switch_message)
      builder.setPositiveButton(R.string.kill_switch_confirm) { _, _, ->
        Intent(Intent.ACTION_VIEW).apply {
          data = Uri.parse("https://play.google.com/store/apps/details?id=com.bellevel.powerapp")
          // Limits the view intent to the Play Store app package.
          setPackage("com.android.vending")
        }.also { launchIntent ->
          startActivity(launchIntent)
        }
        // Runs after the store intent starts; finishAffinity closes this activity and those below
        // it in the same task.
        activity?.finishAffinity()
      }
      builder.create().apply {
        setCanceledOnTouchOutside(false)
        isCancelable = false
      }
    } ?: throw IllegalStateException("Activity cannot be null")
  }
}
