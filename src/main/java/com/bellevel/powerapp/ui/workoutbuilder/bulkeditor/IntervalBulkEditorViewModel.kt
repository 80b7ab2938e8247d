/*
 * Backs the interval bulk editor. It loads the block named by the saved "block_id" and splits its
 * first segments into up to four editable steps plus a repetition count, each held in its own
 * state flow. Every change to a step or to the count makes newBlock rebuild the whole block
 * through the interval generator. hasMadeChanges compares that result with the loaded block.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class IntervalBulkEditorViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  workoutBuilderUseCase: WorkoutBuilderUseCase,
  private val intervalBlockGeneratorUseCase: IntervalBlockGeneratorUseCase
) : ViewModel() {

  /**
   * The argument must be present; a missing "block_id" throws a NullPointerException while the
   * view model is built.
   */
  private val toEditBlock = workoutBuilderUseCase.getBlock(
    savedStateHandle.get<String>("block_id")!!
  )

  private val _repetitions = MutableStateFlow(
    when (val type = toEditBlock.type) {
      is IntervalSegmentType -> toEditBlock.segments.size.div(type.steps)
      else -> {
        // For a non-interval type the error is logged and the repetition count falls back to the
        // raw segment count.
        TLog.e("Error: Type $type is not IntervalSegmentType")
        toEditBlock.segments.size
      }
    }
  )
  val repetitions: StateFlow<Int> = _repetitions

  private val _interval1 = MutableStateFlow(interval(toEditBlock, 0))
  val interval1: StateFlow<IntervalSegmentType.IntervalBlock?> = _interval1

  private val _interval2 = MutableStateFlow(interval(toEditBlock, 1))
  val interval2: StateFlow<IntervalSegmentType.IntervalBlock?> = _interval2

  /**
   * Step three is kept only for three- and four-step blocks, and step four only for four-step
   * blocks, so shorter types hold null and listOfNotNull leaves those steps out of generation.
   */
  private val _interval3 = MutableStateFlow(
    interval(toEditBlock, 2).takeIf {
      toEditBlock.type == IntervalSegmentType.THREE ||
        toEditBlock.type == IntervalSegmentType.FOUR
    }
  )
  val interval3: StateFlow<IntervalSegmentType.IntervalBlock?> = _interval3

  private val _interval4 = MutableStateFlow(
    interval(toEditBlock, 3).takeIf {
      toEditBlock.type == IntervalSegmentType.FOUR
    }
  )
  val interval4: StateFlow<IntervalSegmentType.IntervalBlock?> = _interval4

  private val _showCancelDialog = MutableStateFlow(false)
  val showCancelDialog: StateFlow<Boolean> = _showCancelDialog

  val titleId: Int
    get() = toEditBlock.type.titleId

  /**
   * Collection starts at once in viewModelScope and reports the loaded block until the first
   * combined emission replaces it with the regenerated one.
   */
  val newBlock = combine(
    _repetitions,
    _interval1,
    _interval2,
    _interval3,
    _interval4
  ) { repetitions, interval1, interval2, interval3, interval4 ->
    intervalBlockGeneratorUseCase.generateIntervalBlock(
      IntervalBlockOptions(
        repetitions = repetitions,
        blockId = toEditBlock.blockId,
        type = toEditBlock.type,
        intervals = listOfNotNull(interval1, interval2, interval3, interval4)
      )
    )
  }.stateIn(viewModelScope, SharingStarted.Eagerly, toEditBlock)

  fun updateStep1Power(value: Int) = updatePower(_interval1, value)
  fun updateStep1Duration(value: Int) = updateDuration(_interval1, value)

  fun updateStep2Power(value: Int) = updatePower(_interval2, value)
  fun updateStep2Duration(value: Int) = updateDuration(_interval2, value)

  fun updateStep3Power(value: Int) = updatePower(_interval3, value)
  fun updateStep3Duration(value: Int) = updateDuration(_interval3, value)

  fun updateStep4Power(value: Int) = updatePower(_interval4, value)
  fun updateStep4Duration(value: Int) = updateDuration(_interval4, value)

  fun updateShowCancelDialog(value: Boolean) {
    _showCancelDialog.value = value
  }

  fun updateRepetitions(value: Int) {
    _repetitions.value = value
  }

  private fun updatePower(
    state: MutableStateFlow<IntervalSegmentType.IntervalBlock?>,
    value: Int
  ) {
    // A null step stays null, so edits to a step this block type lacks are ignored.
    state.value ?: return
    state.update { prev -> prev?.copy(power = value) }
  }

  private fun updateDuration(
    state: MutableStateFlow<IntervalSegmentType.IntervalBlock?>,
    value: Int
  ) {
    state.update { prev -> prev?.copy(duration = value) }
  }

  /**
   * Structural list equality, so any changed power, duration or repetition count counts as a
   * change, as does any default field the generator sets differently from the loaded segments.
   */
  val hasMadeChanges: Boolean
    get() = toEditBlock.segments != newBlock.value.segments

  /**
   * Reads the step at index from the block's first repetition, so segments A, B, A, B give A for
   * index 0 and B for index 1. With too few segments it uses a per-type default, and it returns
   * null for indexes the type has no default for.
   */
  private fun interval(
    block: Block,
    index: Int
  ): IntervalSegmentType.IntervalBlock? {
    return if (block.segments.size > index) {
      val segment = block.segments[index]
      IntervalSegmentType.IntervalBlock(segment.duration, segment.power)
    } else {
      when (block.type) {
        IntervalSegmentType.TWO -> {
          when (index) {
            1 -> IntervalSegmentType.second2stepDefault
            else -> null
          }
        }

        IntervalSegmentType.THREE -> {
          when (index) {
            1 -> IntervalSegmentType.second3stepDefault
            2 -> IntervalSegmentType.third3stepDefault
            else -> null
          }
        }

        IntervalSegmentType.FOUR -> {
          when (index) {
            1 -> IntervalSegmentType.first4stepDefault
            2 -> IntervalSegmentType.third4stepDefault
            3 -> IntervalSegmentType.fourth4stepDefault
            else -> null
          }
        }

        else -> {
          // A non-interval type raises a debug error and leaves the step empty.
          debugError("Invalid block type.")
          null
        }
      }
    }
  }
}
