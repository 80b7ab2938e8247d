package com.bellevel.powerapp.ui.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.R

fun <E> ErrorDialog<E>.showDialog(context: Context, onComplete: (ErrorDialog<E>, Boolean) -> Unit) {
    var completed = false
    val builder = AlertDialog.Builder(context)
        .setTitle(titleId)
        .setMessage(messageId)
        .setCancelable(allowCancel)
        .setPositiveButton(actionId) { _, _ ->
            completed = true
            onComplete(this, true)
        }
        .setOnDismissListener {
            // This also fires after either button dismisses the dialog, so the flag keeps
            // onComplete from being called a second time.
            if (!completed) onComplete(this, false)
        }

    if(allowCancel) {
        builder.setNegativeButton(R.string.action_cancel) { _, _ ->
            completed = true
            onComplete(this, false)
        }
    }

    builder.create()
        .show()
}
