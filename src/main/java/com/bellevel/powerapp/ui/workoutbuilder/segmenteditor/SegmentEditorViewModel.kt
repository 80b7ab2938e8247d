/*
 * Declares the segment editor contract: two observable streams and commands that edit spinner
 * values, lap flag and tag, or delete, duplicate and save the segment. ViewState wraps the edited
 * State with a canSave flag, and TagState pairs all selectable tags with the chosen one.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import com.bellevel.powerapp.core.model.SegmentTag

import kotlinx.coroutines.flow.StateFlow

interface SegmentEditorViewModel {
    val state: StateFlow<ViewState>
    val tagState: StateFlow<TagState>

    fun updateValue(segmentValue: SegmentValue)
    fun setIsNewLap(isNewLap: Boolean)
    fun onNavigateToSegmentTag()
    fun updateTag(segmentTag: SegmentTag)
    fun deleteSegment()
    fun duplicateSegment()
    fun saveChanges()

    /**
     * Holds two SpinnerValueState copies: the values being edited and a separate start snapshot.
     */
    data class State(
        val isNewLap: Boolean,
        val currentSpinnerState: SpinnerValueState,
        val startSpinnerValues: SpinnerValueState,
        val tag: SegmentTag,
    )

    data class SpinnerValueState(
        val ftp: Int,
        val thr: Int,
        val cadence: Int,
        val duration: Int,
    )

    data class ViewState(
        val state: State,
        val canSave: Boolean,
    )

    data class TagState(
        val tags: List<SegmentTag>,
        val selectedTag: SegmentTag
    )
}
