/*
 * Holds the editable settings of an existing ramp block and turns them into a regenerated block as
 * they change. The block named by the "block_id" saved-state argument seeds four state flows: step
 * count, start power, end power and total duration. The UI sets these through the update methods.
 * newBlock combines them through RampBlockGeneratorUseCase. getHasMadeChanges compares the result
 * with the original segments.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class RampBulkEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    workoutBuilderUseCase: WorkoutBuilderUseCase,
    private val rampBlockGeneratorUseCase: RampBlockGeneratorUseCase
) : ViewModel() {

    companion object {
        const val MIN_STEPS = 2
        const val MAX_STEPS = 30
    }

    /**
     * The "block_id" entry must be present in the saved state, because the !! throws otherwise.
     */
    private val toEditBlock = workoutBuilderUseCase.getBlock(blockId = savedStateHandle.get<String>("block_id")!!)

    /**
     * A block with fewer than MIN_STEPS segments starts as a MIN_STEPS ramp, because the generator
     * needs at least two steps.
     */
    private val _steps = MutableStateFlow(toEditBlock.segments.size.coerceAtLeast(MIN_STEPS))
    /**
     * first() and last() need the block to have at least one segment. For a one-segment block,
     * start and end power are equal.
     */
    private val _startPower = MutableStateFlow(toEditBlock.segments.first().power)
    private val _endPower = MutableStateFlow(toEditBlock.segments.last().power)
    /**
     * The ramp's total duration starts as the sum of all original segment durations, not the
     * duration of any single segment.
     */
    private val _totalDuration = MutableStateFlow(toEditBlock.segments.sumOf { it.duration })
    private val _showCancelDialog = MutableStateFlow(value = false)

    val steps: StateFlow<Int>
        get() = _steps

    fun updateSteps(value: Int) {
        _steps.value = value
    }

    val startPower: StateFlow<Int>
        get() = _startPower

    fun updateStartPower(value: Int) {
        _startPower.value = value
    }

    val endPower: StateFlow<Int>
        get() = _endPower

    fun updateEndPower(value: Int) {
        _endPower.value = value
    }

    val totalDuration: StateFlow<Int>
        get() = _totalDuration

    fun updateDuration(value: Int) {
        _totalDuration.value = value
    }

    val showCancelDialog: StateFlow<Boolean>
        get() = _showCancelDialog

    fun updateShowCancelDialog(value: Boolean) {
        _showCancelDialog.value = value
    }

    val titleId: Int
        get() = toEditBlock.type.titleId

    /**
     * This is regenerated on every change to any of the four inputs. Eager sharing keeps value
     * current even with no collector. Until the first combined value arrives, value is the
     * original block.
     */
    val newBlock = combine(
        _steps,
        _startPower,
        _endPower,
        _totalDuration
    ) { steps, startPower, endPower, totalDuration ->
        rampBlockGeneratorUseCase.generateRampBlock(
            options = RampBlockOptions(
                steps = steps,
                startFtp = startPower,
                endFtp = endPower,
                totalDurationSeconds = totalDuration,
                blockId = toEditBlock.blockId,
                type = toEditBlock.type
            )
        )
    }.stateIn(
        viewModelScope,
        initialValue = toEditBlock,
        started = SharingStarted.Eagerly
    )

    /**
     * This reads the current value of newBlock. While that is still the initial value, it is the
     * original block itself, so the result is false.
     */
    fun getHasMadeChanges(): Boolean {
        return toEditBlock.segments != newBlock.value.segments
    }
}
