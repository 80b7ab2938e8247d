/*
 * Holds a composable lambda that shows an AddButton with the ABOVE message and a click handler
 * that does nothing.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.runtime.Composable

internal val addButtonAbove: @Composable () -> Unit = {
    AddButton(message = AddButtonMessage.ABOVE, onAddClicked = {})
}
