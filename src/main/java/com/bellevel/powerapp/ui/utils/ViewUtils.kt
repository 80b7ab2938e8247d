/*
 * View centers use integer half-size (width 5 adds 2). Color parsing returns default only for null
 * input.
 */
package com.bellevel.powerapp.ui.utils

import android.view.View
import androidx.compose.ui.graphics.Color

val View.centerX get() = x + (width / 2)
val View.centerY get() = y + (height / 2)

fun Color.Companion.parseCustomColor(input: String?, default: Color) =
    input?.let { Color(android.graphics.Color.parseColor(it)) } ?: default
