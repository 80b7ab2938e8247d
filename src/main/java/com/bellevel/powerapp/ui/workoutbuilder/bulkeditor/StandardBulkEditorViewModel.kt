/*
 * Holds the editable settings of an existing standard block: segment count, power and per-segment
 * duration. The first segment of the block named by "block_id" provides the starting power and
 * duration. The UI changes the settings through the update methods. newBlock regenerates the block
 * through StandardBlockGeneratorUseCase, and hasMadeChanges checks the current inputs against the
 * original.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class StandardBulkEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    workoutBuilderUseCase: WorkoutBuilderUseCase,
    private val standardBlockGeneratorUseCase: StandardBlockGeneratorUseCase
) : ViewModel() {

    /**
     * The "block_id" saved-state entry is required, and the !! throws if it is missing.
     */
    private val toEditBlock = workoutBuilderUseCase.getBlock(savedStateHandle.get<String>("block_id")!!)

    private val _segments = MutableStateFlow(toEditBlock.segments.size)
    /**
     * Power and duration come from the first segment only, which requires the block to have at
     * least one segment.
     */
    private val _power = MutableStateFlow(toEditBlock.segments.first().power)
    private val _duration = MutableStateFlow(toEditBlock.segments.first().duration)
    private val _showCancelDialog = MutableStateFlow(value = false)

    val segments: StateFlow<Int>
        get() = _segments

    fun updateSegments(value: Int) {
        _segments.value = value
    }

    val power: StateFlow<Int>
        get() = _power

    fun updatePower(value: Int) {
        _power.value = value
    }

    val duration: StateFlow<Int>
        get() = _duration

    fun updateDuration(value: Int) {
        _duration.value = value
    }

    val showCancelDialog: StateFlow<Boolean>
        get() = _showCancelDialog

    fun updateShowCancelDialog(value: Boolean) {
        _showCancelDialog.value = value
    }

    val titleId: Int
        get() = toEditBlock.type.titleId

    /**
     * This is a cold Flow with no initial value, so a block is generated only while something
     * collects it.
     */
    val newBlock: Flow<Block> = combine(
        _segments,
        _power,
        _duration,
    ) { segments, power, duration ->
        standardBlockGeneratorUseCase.generateStandardBlock(
            options = StandardBlockOptions(
                segments = segments,
                ftp = power,
                durationSeconds = duration,
                blockId = toEditBlock.blockId
            )
        )
    }

    /**
     * Only the inputs are compared, against the original count and first segment. Later segments
     * of the original do not affect the result.
     */
    val hasMadeChanges: Boolean
        get() = segments.value != toEditBlock.segments.size
                || power.value != toEditBlock.segments.first().power
                || duration.value != toEditBlock.segments.first().duration
}
