/*
 * Edits one workout segment, found by a block id and index from navigation arguments and loaded
 * once through WorkoutBuilderUseCase. Every edit is a copy into mutableState. From it, state
 * derives canSave by comparing with the loaded values, and tagState derives the tag list.
 * saveChanges writes back only when canSave is true, building the new segment from the loaded one,
 * and duplicateSegment saves before duplicating.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class SegmentEditorViewModelImpl @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val workoutBuilderUseCase: WorkoutBuilderUseCase
) : ViewModel(), SegmentEditorViewModel {

    /**
     * Both arguments must be present or the !! throws during construction; index is read as any
     * Number and narrowed with toInt.
     */
    private val segmentIdentifier = WorkoutSegmentIdentifier(
        blockId = savedStateHandle["block_id"]!!,
        index = savedStateHandle.get<Number>("index")!!.toInt()
    )

    /**
     * Loaded only once, and both initialState and saveChanges build on this snapshot, so later
     * changes to the stored segment are not picked up here.
     */
    private val initialSegment = workoutBuilderUseCase.getSegment(segmentIdentifier)

    internal val initialState = SegmentEditorViewModel.State(
        isNewLap = initialSegment.isNewLap,
        currentSpinnerState = SegmentEditorViewModel.SpinnerValueState(
            ftp = initialSegment.power,
            thr = initialSegment.hr,
            cadence = initialSegment.cadence,
            duration = initialSegment.duration
        ),
        startSpinnerValues = SegmentEditorViewModel.SpinnerValueState(
            ftp = initialSegment.power,
            thr = initialSegment.hr,
            cadence = initialSegment.cadence,
            duration = initialSegment.duration
        ),
        tag = initialSegment.tag
    )
    private val initialViewState = SegmentEditorViewModel.ViewState(
        state = initialState,
        canSave = false
    )

    private val mutableState = MutableStateFlow(
        value = initialState
    )

    /**
     * canSave ignores startSpinnerValues by overwriting it with the initial one before comparing,
     * so only the lap flag, current spinner values and tag count; e.g. ftp 200 edited to 210 gives
     * true, and setting it back to 200 gives false again.
     */
    override val state: StateFlow<SegmentEditorViewModel.ViewState> = mutableState.map {
        SegmentEditorViewModel.ViewState(
            state = it,
            canSave = it.copy(startSpinnerValues = initialState.startSpinnerValues) != initialState
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = initialViewState
    )

    override val tagState: StateFlow<SegmentEditorViewModel.TagState> = mutableState.mapState {
        SegmentEditorViewModel.TagState(
            tags = SegmentTag.values().toList(),
            selectedTag = it.tag
        )
    }

    /**
     * Changes only the field chosen by segmentValue.type in currentSpinnerState;
     * startSpinnerValues stays as it was.
     */
    override fun updateValue(segmentValue: SegmentValue) {
        mutableState.update {
            val currentState = it.currentSpinnerState
            val updatedState = when (segmentValue.type) {
                SegmentValueType.FTP -> currentState.copy(ftp = segmentValue.value)
                SegmentValueType.THR -> currentState.copy(thr = segmentValue.value)
                SegmentValueType.CADENCE -> currentState.copy(cadence = segmentValue.value)
                SegmentValueType.DURATION -> currentState.copy(duration = segmentValue.value)
            }
            it.copy(currentSpinnerState = updatedState)
        }
    }

    /**
     * Keeps every other field of oldSegment and marks the result manuallyEdited.
     */
    private fun SegmentEditorViewModel.ViewState.toNewSegment(
        oldSegment: CustomWorkoutSegment
    ): CustomWorkoutSegment {
        return oldSegment.copy(
            duration = state.currentSpinnerState.duration,
            power = state.currentSpinnerState.ftp,
            hr = state.currentSpinnerState.thr,
            cadence = state.currentSpinnerState.cadence,
            isNewLap = state.isNewLap,
            tag = state.tag,
            manuallyEdited = true
        )
    }

    override fun setIsNewLap(isNewLap: Boolean) {
        mutableState.update { it.copy(isNewLap = isNewLap) }
    }

    override fun updateTag(segmentTag: SegmentTag) {
        mutableState.update { it.copy(tag = segmentTag) }
    }

    override fun deleteSegment() {
        workoutBuilderUseCase.removeSegment(segmentIdentifier)
    }

    override fun duplicateSegment() {
        // Saving first makes pending edits part of the segment before the use case copies it; with
        // nothing to save, this step does nothing.
        saveChanges()
        workoutBuilderUseCase.duplicateSegment(segmentIdentifier)
    }

    override fun saveChanges() {
        val currentState = state.value
        // Reads the derived view state, so an unchanged segment is never written.
        if (!currentState.canSave) return

        workoutBuilderUseCase.updateSegment(
            newSegment = currentState.toNewSegment(initialSegment),
            index = segmentIdentifier.index,
        )
    }

    /**
     * Snapshots the current spinner values as startSpinnerValues; canSave does not change, since
     * that field is left out of its comparison.
     */
    override fun onNavigateToSegmentTag() {
        mutableState.update { it.copy(startSpinnerValues = it.currentSpinnerState) }
    }
}
