/*
 * Models what a stat slot shows: either a rendered value with its info and edit-mode flag, or an
 * empty slot. Both cases can carry optional sizing hints.
 */
package com.bellevel.powerapp.ui.main.home.stats

sealed class StatTracker {
    data class StatValue (
        val info: StatInfo,
        val value: StatRenderer.ValueString,
        val editMode: Boolean,
        val sizingInfo: SizingInfo?
    ) : StatTracker()

    data class Empty(val sizingInfo: SizingInfo?) : StatTracker()

    /**
     * Holds the title resource and the values marked as largest. The value and unit fields may be
     * null.
     */
    data class SizingInfo(
        val largestTitleId: Int,
        val largestValue: StatRenderer.ValueString?,
        val largestValueUnitId: Int?,
        val largestSmallValue: StatRenderer.ValueString?,
    )
}
