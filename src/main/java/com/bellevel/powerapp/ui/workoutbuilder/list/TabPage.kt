/*
 * Defines the two workout list tabs, and each one gives the segmented tab control the string
 * resource for its title through SegmentedTabType.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.SegmentedTabType

enum class TabPage(override val tabTitleId: Int) : SegmentedTabType {
    MyWorkouts(R.string.workout_builder_tab1),
    SharedWithMe(R.string.workout_builder_tab2),
}
