/*
 * Function object that passes each chosen template straight to the wrapped callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder

class TemplateClick(
    private val onTemplateClick: (CustomWorkout) -> Unit
) : (CustomWorkout) -> Unit {
    override operator fun invoke(template: CustomWorkout) = onTemplateClick(template)
}
