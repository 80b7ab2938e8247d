/*
 * Wraps text in a SpannableString and applies each given span over the whole text.
 */
package com.bellevel.powerapp.common.utils

import android.text.Spannable
import android.text.SpannableString

fun CharSequence.withSpans(vararg spans: Any): SpannableString {
    val string = SpannableString(this)
    spans.forEach { span ->
        string.setSpan(span, 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return string
}
