package com.bellevel.powerapp.ui.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R

/**
 * Try to get the nearest parent fragment of this fragment instance which
 * implements the type T.  If no parent fragment matches this type try to get
 * a parent Activity matching the same type.
 */
inline fun <reified T> Fragment.owning(): T? {
    var parent = parentFragment
    while (parent != null) {
        // A matching parent that is not added is skipped, and the search continues up the chain.
        if (parent is T && parent.isAdded)
            return parent
        parent = parent.parentFragment
    }
    // Falls back to the activity. The result is null when there is no activity, it is destroyed,
    // or it is not a T.
    return activity?.owning()
}

inline fun <reified T> Activity.owning(): T? {
    // A destroyed activity never counts as an owner.
    return if (isDestroyed) {
        null
    } else {
        this as? T
    }
}

/**
 *  Show Error Dialog with the possibility to specify a Title
 *
 *  @param title Title String
 *  @param message Message String
 */
fun Fragment.showErrorDialog(title: String?, message: String?) {
    // No dialog is shown while the fragment is being removed or is detached, nor when it has no
    // context.
    if (isRemoving || isDetached)
        return

    val context = context

    if (context != null) {
        val alertBuilder = androidx.appcompat.app.AlertDialog.Builder(context)
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(message)
        // The single OK button only dismisses the dialog.
        alertBuilder.setNegativeButton(R.string.action_ok, null)
        val errorDialog = alertBuilder.create()
        errorDialog.show()
    }
}

/**
 *  Show Error Dialog
 *
 *  @param message Message String
 */
fun Fragment.showErrorDialog(message: String) {
    // Every message-only error uses the profile title.
    showErrorDialog(
        getString(R.string.title_profile),
        message
    )
}

/**
 *  Show Error Dialog
 *
 *  @param title title of the dialog
 *  @param messageId id of the message
 */
fun Fragment.showErrorDialog(title: String, messageId: Int) {
    showErrorDialog(
        title,
        getString(messageId)
    )
}

/**
 *  Show Error Dialog
 *
 *  @param titleId id of the title
 *  @param messageId id of the message
 */
fun Fragment.showErrorDialog(titleId: Int, messageId: Int) {
    showErrorDialog(
        getString(titleId),
        getString(messageId)
    )
}

/**
 * The names onboarding callers use for [owning]: nearest added parent fragment implementing T,
 * otherwise the live activity.
 */
inline fun <reified T> Fragment.findAncestor(): T? = owning()
inline fun <reified T> Fragment.findHostListener(): T? = owning()
inline fun <reified T> Fragment.findClosest(): T? = owning()
inline fun <reified T> Fragment.findListener(): T? = owning()
inline fun <reified T> Fragment.getListener(): T? = owning()
inline fun <reified T> Fragment.firstAncestor(): T? = owning()
inline fun <reified T> Fragment.parentWithMatchingInterface(): T? = owning()

/**
 * Parent fragments only, without the activity fallback ([findActivity] is the other half).
 */
inline fun <reified T> Fragment.findListenerInParentFragments(): T? {
    var parent = parentFragment
    while (parent != null) {
        if (parent is T && parent.isAdded) return parent
        parent = parent.parentFragment
    }
    return null
}

inline fun <reified T> Fragment.findParent(): T? = findListenerInParentFragments()
inline fun <reified T> Fragment.findActivity(): T? = activity?.owning()
