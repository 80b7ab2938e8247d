/*
 * Models a button as either a back action or a titled text action that can be disabled.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

sealed class ButtonData {
    data class Back(
        val onClick: () -> Unit,
    ) : ButtonData()

    data class Text(
        val titleText: String,
        val isEnabled: Boolean = true,
        val onClick: () -> Unit,
    ) : ButtonData()
}
