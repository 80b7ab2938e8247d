/*
 * A clickable text span that underlines its text, optionally recolours it, and runs a callback on
 * click.
 */
package com.bellevel.powerapp.common.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class CallbackSpan(private val colour: Int? = null, val callback: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        widget.cancelPendingInputEvents()
        callback()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // A null colour leaves the paint colour as the base class set it.
        colour?.let { ds.color = it }
        ds.isUnderlineText = true
    }
}
