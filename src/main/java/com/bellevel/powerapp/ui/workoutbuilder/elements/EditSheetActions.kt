/*
 * Defines the sheet's actions in display order and maps each to a title string resource.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.annotation.StringRes
import com.bellevel.powerapp.R

enum class EditSheetActions {
    DUPLICATE,
    EDIT,
    DELETE;

    @StringRes
    fun getTitleId(cloneText: Boolean) = when (this) {
        // Only DUPLICATE's label depends on cloneText.
        DUPLICATE -> if (cloneText) R.string.workout_builder_clone else R.string.workout_builder_duplicate
        EDIT -> R.string.workout_builder_edit
        DELETE -> R.string.action_delete
    }
}
