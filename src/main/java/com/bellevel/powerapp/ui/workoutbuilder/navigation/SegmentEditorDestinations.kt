/*
 * Lists the two route ids of the segment editor.
 */
package com.bellevel.powerapp.ui.workoutbuilder.navigation

enum class SegmentEditorDestinations(val id: String) {
    EDIT_SEGMENT("edit_segment"),
    EDIT_TAG("edit_tag"),
    ;

    companion object {
        /**
         * Returns null when no entry's id matches, for example "edit_tags".
         */
        fun fromId(id: String): SegmentEditorDestinations? {
            return values().firstOrNull { it.id == id }
        }
    }
}
