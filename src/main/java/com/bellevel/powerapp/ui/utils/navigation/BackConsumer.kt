/*
 * Navigation hook for fragments: by default, shows the toolbar and leaves back unhandled.
 */
package com.bellevel.powerapp.ui.utils.navigation

interface BackConsumer {
    val showsToolbar get() = true
    fun consumeBack() = false
}
