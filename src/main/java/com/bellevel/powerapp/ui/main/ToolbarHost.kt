/*
 * Wraps an optional support action bar. The title and height go through it, doing nothing or
 * returning 0 when it is null. The style and child-toolbar hooks do nothing unless overridden.
 */
package com.bellevel.powerapp.ui.main

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

interface ToolbarHost {
    val supportToolbar: ActionBar?

    fun updateToolbarStyle(style: ToolbarStyle) {}

    val height: Int
        get() = supportToolbar?.height ?: 0

    fun setTitle(title: String) {
        supportToolbar?.title = title
    }

    fun clearToolBarTitle() {
        supportToolbar?.title = ""
    }

    fun setChildSupportActionBar(toolbar: Toolbar) {}
}
