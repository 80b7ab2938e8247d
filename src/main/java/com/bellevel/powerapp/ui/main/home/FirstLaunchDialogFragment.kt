/*
 * Shows a dialog whose body is Compose content wrapped in the platform AlertDialog, with a title
 * and description from string resources and a confirm action labelled by R.string.action_sign_out.
 * The Compose confirm callback and the positive-button listener installed in onStart both lead to
 * onFirstLaunch. That method hands the event to the nearest added parent fragment implementing
 * Listener, and otherwise to the host activity.
 */
package com.bellevel.powerapp.ui.main.home

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.FirstInstallAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

class FirstLaunchDialogFragment : AppCompatDialogFragment() {

  interface Listener {

    fun onFirstLaunch()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(requireContext(), theme)
    builder.setView(
      ComposeView(requireContext()).apply {
        setContent {
          BellevelTheme {
            FirstInstallAlertDialog(
              onConfirm = ::onFirstLaunch,
              confirmTextId = R.string.action_sign_out,
            ) {
              BellevelDialogText(
                titleId = R.string.first_launch_logout_bug_title,
                descriptionId = R.string.first_launch_logout_bug_description
              )
            }
          }
        }
      },
    )
    return builder.create()
  }

  override fun onStart() {
    super.onStart()

    // Override dismissal logic of the "positive" button
    val dialog: AlertDialog? = dialog as AlertDialog?
    dialog?.let {
      it.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
        onFirstLaunch()
      }
    }
  }

  private fun onFirstLaunch() {
    // Walks up the parent chain from the closest parent, so the innermost implementing ancestor
    // wins over outer ones.
    var fragment: Fragment? = parentFragment
    var listener: Listener? = null
    while (fragment != null) {
      // An ancestor that is no longer added is skipped, and the search continues above it.
      if (fragment is Listener && fragment.isAdded) {
        listener = fragment
        break
      }
      fragment = fragment.parentFragment
    }
    if (listener == null) {
      // The activity is the fallback only when no ancestor fragment qualifies; a destroyed or
      // non-Listener activity gives null, so the event is dropped.
      listener = (activity?.takeUnless { it.isDestroyed } as? Listener?)
    }
    listener?.onFirstLaunch()
  }
}
