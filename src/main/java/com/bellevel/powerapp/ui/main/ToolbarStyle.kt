/*
 * The two toolbar appearances, passed to ToolbarHost.updateToolbarStyle and reported by
 * ToolbarStyler.
 */
package com.bellevel.powerapp.ui.main

enum class ToolbarStyle { TRANSPARENT, OPAQUE }
