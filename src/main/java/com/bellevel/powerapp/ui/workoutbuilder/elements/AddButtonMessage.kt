/*
 * Maps each add-button placement, above or below, to its explainer string resource id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import com.bellevel.powerapp.R

enum class AddButtonMessage {
    ABOVE,
    BELOW;

    fun getTextId(): Int {
        // Exhaustive without else, so a new constant won't compile until mapped here.
        return when (this) {
            ABOVE -> {
                R.string.workout_builder_add_above_explainer
            }

            BELOW -> {
                R.string.workout_builder_add_below_explainer
            }
        }
    }
}
