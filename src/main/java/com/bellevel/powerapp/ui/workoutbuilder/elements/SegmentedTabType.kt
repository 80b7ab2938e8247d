package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.annotation.StringRes

/**
 * A tab of SegmentedTabLayout; its title is the string resource tabTitleId.
 */
interface SegmentedTabType {
    @get:StringRes
    val tabTitleId: Int
}
