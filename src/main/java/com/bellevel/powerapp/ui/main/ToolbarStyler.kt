/*
 * Implemented by anything that declares which ToolbarStyle it wants.
 */
package com.bellevel.powerapp.ui.main

interface ToolbarStyler {
    val style: ToolbarStyle
}
