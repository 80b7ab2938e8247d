/*
 * Shortcuts to a binding's resources and context, both taken from its root view.
 */
package com.bellevel.powerapp.ui.utils

import android.content.Context
import android.content.res.Resources
import androidx.viewbinding.ViewBinding

val <T : ViewBinding> T.resources: Resources get() = this.root.resources
val <T : ViewBinding> T.context: Context get() = this.root.context
