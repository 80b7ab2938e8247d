/*
 * No-argument click handler that requests an insert at position 0.
 */
package com.bellevel.powerapp.ui.workoutbuilder

class InsertFirstClick(
    private val onInsertClick: (Int) -> Unit
) : () -> Unit {
    override operator fun invoke() = onInsertClick(0)
}
