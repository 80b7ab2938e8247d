package com.bellevel.powerapp.ui.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.R

fun <E> ErrorDialog<E>.showDialog(context: Context, onComplete: (ErrorDialog<E>, Boolean) -> Unit) {
    val builder = AlertDialog.Builder(context)
        .setTitle(titleId)
        .setMessage(messageId)
        .setCancelable(allowCancel)
        .setPositiveButton(actionId) { _, _ ->
            onComplete(this, true)
        }
        .setOnDismissListener {
            // This also fires after either button dismisses the dialog, so a positive tap calls
            // onComplete with true and then with false.
            onComplete(this, false)
        }

    if(allowCancel) {
        builder.setNegativeButton(R.string.action_cancel) { _, _ ->
            onComplete(this, false)
        }
    }

    builder.create()
        .show()
}
