package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.SegmentedTabType

/**
 * Lists the two block-library tabs, each carrying the string resource for its title as required by
 * SegmentedTabType.
 */
enum class BlockLibraryTab(@StringRes override val tabTitleId: Int) : SegmentedTabType {
    STANDARD(R.string.workout_builder_library_tab_standard),
    MY_SEGMENTS(R.string.workout_builder_library_tab_my_blocks);
}
