/*
 * Library entry type for imported blocks; it uses one string for both title and description.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import com.bellevel.powerapp.R

object ImportedBlock : WorkoutSegmentType {
    override val titleId = R.string.workout_builder_library_imported
    override val descriptionId = R.string.workout_builder_library_imported
}
