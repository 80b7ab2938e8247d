/*
 * Constant lambda for snapshotFlow that reads no state, returning selectedItem.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components

internal class SelectedIndexSource(val selectedItem: Int) : () -> Int {
    override fun invoke(): Int = selectedItem
}
