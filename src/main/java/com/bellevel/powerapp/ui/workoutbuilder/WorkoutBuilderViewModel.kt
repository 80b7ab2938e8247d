/*
 * Backs the workout builder screen by exposing the shared builder state as a UI model and
 * forwarding edits to WorkoutBuilderUseCase. The delete and bulk-edit confirmations are each
 * driven by a nullable block-id flow, where a non-null value means the dialog is open. On creation
 * it loads the workout named by the saved WORKOUT_ID argument, if one is present, and refreshes
 * the template list. Saving, importing and merging another workout's blocks also go through here.
 * The extension functions above convert between the stored and UI workout models and copy a
 * workout under new ids.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.utils.ActivityResultApi
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.isBulkEditable
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.withNewId
import com.bellevel.powerapp.ui.workoutbuilder.importing.WorkoutBuilderImportWorkoutUseCase
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * shareEnabled is the inverse of requiresUpload, and toModel inverts it back, so converting there
 * and back keeps both fields.
 */
fun CustomWorkout.toUIModel() = UICustomWorkout(
    id = id,
    remoteId = remoteId,
    title = title,
    description = description,
    blocks = ImmutableValue(blocks),
    shareEnabled = requiresUpload.not(),
    sharedWithUser = sharedWithUser,
    focusBlockIndex = focusBlockIndex
)

fun UICustomWorkout.toModel() = CustomWorkout(
    id = id,
    remoteId = remoteId,
    title = title,
    description = description,
    blocks = blocks.item,
    requiresUpload = shareEnabled.not(),
    sharedWithUser = sharedWithUser,
    focusBlockIndex = focusBlockIndex
)

/**
 * Gives the copy a new workout id and a new id for every block, and rewrites each segment's
 * blockId to match its block. The localized prefix is prepended and take keeps only the first
 * MAX_TITLE_LENGTH characters, so a long title loses its end. The copy drops any remote id, needs
 * upload and is not shared.
 */
fun CustomWorkout.duplicate(uuidProvider: UUIDProvider, resources: Resources) : CustomWorkout {
    val workoutId = uuidProvider.provideUUID()
    val title = (resources.getString(R.string.workout_builder_copy_prefix) + title).take(CustomWorkout.MAX_TITLE_LENGTH)
    val newBlocks = blocks.map { block ->
        val newBlockId = uuidProvider.provideUUID()
        block.copy(
            blockId = newBlockId,
            segments = block.segments.map { seg ->
                seg.copy(blockId = newBlockId)
            }
        )
    }
    return copy(
        id = workoutId,
        remoteId = null,
        title = title,
        blocks = newBlocks,
        requiresUpload = true,
        sharedWithUser = false
    )
}

class WorkoutBuilderViewModel @Inject constructor(
    private val workoutBuilderUseCase: WorkoutBuilderUseCase,
    private val workoutBuilderSaveUseCase: WorkoutBuilderSaveUseCase,
    private val loadUseCase: CustomWorkoutLoadUseCase,
    private val templateLoadUseCase: TemplateWorkoutLoadUseCase,
    private val uuidProvider: UUIDProvider,
    private val importWorkoutUseCase: WorkoutBuilderImportWorkoutUseCase,
    val activitiesApi: ActivitiesApi,
    val activitiesResultApi: ActivityResultApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    sealed class State {
        object Idle : State()
        object Error : State()
    }

    private val _viewState = MutableStateFlow<State>(State.Idle)
    val viewState = _viewState.asStateFlow()

    var workoutTemplates: StateFlow<List<CustomWorkout>?> =
        templateLoadUseCase.workoutTemplates

    /**
     * Without WORKOUT_ID, the use case keeps its blank workout and a new workout is being built.
     */
    init {
        val selectedWorkout = savedStateHandle.get<String>(WORKOUT_ID)
        selectedWorkout?.let {
            workoutBuilderUseCase.loadWorkout(it)
        }
        templateLoadUseCase.updateTemplateWorkouts()
    }


    /**
     * Derived from the use-case flow, so edits made by other holders of the same use case appear
     * here too.
     */
    val customWorkout: StateFlow<UICustomWorkout> =
        workoutBuilderUseCase.customWorkout.mapState { customWorkout -> customWorkout.toUIModel() }

    // show a dialog asking if to delete the block
    private val deleteDialogBlockId: MutableStateFlow<String?> = MutableStateFlow(null)
    val showDeleteDialog: Flow<Boolean> = deleteDialogBlockId.map { it != null }

    // Keep track of what block we last tried to edit in bulk
    private val confirmBulkEditBlockId = MutableStateFlow<String?>(null)
    val showConfirmEditBlockDialog: Flow<Boolean> = confirmBulkEditBlockId.map { it != null }

    private val _saved: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val saved: StateFlow<Boolean>
        get() = _saved

    /**
     * Computed once, during construction, from whatever customWorkouts holds at that moment; it is
     * not recomputed later.
     */
    val otherWorkoutsAreBulkEditable: Boolean = areOtherWorkoutsBulkEditable()

    fun updateTitleAndDescription(title: String, description: String) {
        workoutBuilderUseCase.updateTitleAndDescription(
            title,
            description
        )
    }

    // True when no own workout contains a bulk-editable block
    private fun areOtherWorkoutsBulkEditable(): Boolean {
        // The return inside ifEmpty yields true when the filtered list is empty; otherwise
        // execution falls through to false. For example, one own workout with a bulk-editable
        // block gives false, and workouts shared with the user never count.
        loadUseCase.customWorkouts.value
            .filterNot { it.sharedWithUser }
            .filter { workout -> workout.blocks.any { it.type.isBulkEditable() } }
            .ifEmpty { return true }

        return false
    }

    private fun removeBlock(blockId: String) {
        workoutBuilderUseCase.removeBlock(blockId)
    }

    fun duplicateBlock(blockId: String) {
        workoutBuilderUseCase.duplicateBlock(blockId)
    }

    fun reorderBlock(blockId: String, shiftUp: Boolean) {
        workoutBuilderUseCase.reorderBlock(blockId, shiftUp)
    }


    /**
     * The default title replaces a blank title only in the copy being saved, not in the builder
     * state. saved becomes true only on success; a failed save leaves both saved and viewState as
     * they were.
     */
    fun saveWorkout(context: Context) {
        var workout = workoutBuilderUseCase.customWorkout.value
        if (customWorkout.value.title.isBlank())
            workout =
                workout.copy(title = context.getString(R.string.workout_builder_title))
        viewModelScope.launch {
            val success =
                workoutBuilderSaveUseCase.saveCustomWorkout(workout)
            if (success) {
                _saved.value = true
            }
        }
    }

    fun getBlock(id: String): Block = customWorkout.value.getBlock(id)

    /**
     * With every flag cleared, onEditBlockClicked stops warning for this block until a later
     * segment removal or duplication flags the segments again.
     */
    fun updateBlock(newBlock: Block) {
        // if we've manually edited the block, reset the status.
        workoutBuilderUseCase.updateBlock(
            newBlock.copy(
                segments =
                    newBlock.segments.map { segment ->
                        segment.copy(
                            manuallyEdited = false
                        )
                    }
            )
        )
    }

    fun showDeleteDialogForBlock(blockId: String) {
        deleteDialogBlockId.value = blockId
    }

    /**
     * The dialog closes on both answers; confirming with no pending id deletes nothing.
     */
    fun handleDeleteDialog(confirmed: Boolean) {
        if (confirmed)
            deleteDialogBlockId.value?.let { removeBlock(it) }

        // Close the dialog
        deleteDialogBlockId.value = null
    }

    // If the block needs to be edited, show a warning if there are manually edited parts
    fun onEditBlockClicked(blockId: String): Boolean {
        // getBlock throws for an id that is not in the workout.
        val block = workoutBuilderUseCase.getBlock(blockId)
        val hasManualEdits = block.segments.any { it.manuallyEdited }

        if (hasManualEdits)
            confirmBulkEditBlockId.value = blockId

        // If we have no manual edits, navigate, otherwise we navigate after confirmation
        return !hasManualEdits
    }

    // Returns null if cancelled, otherwise returns the blockid that was worked with
    fun handleBulkEditDialog(confirmed: Boolean): String? {
        // The pending id is cleared on both outcomes, so a second call returns null.
        val blockId = confirmBulkEditBlockId.value ?: return null
        confirmBulkEditBlockId.value = null
        return if (confirmed) blockId else null
    }

    /**
     * Fresh ids keep the inserted blocks distinct from existing ones, since edits look blocks up
     * by id.
     */
    fun addWorkoutToWorkout(workout: CustomWorkout, index: Int) {
        val blocksWithNewUUIDs = workout.blocks.map { block ->
            block.withNewId(uuidProvider.provideUUID())
        }
        workoutBuilderUseCase.addBlocksToWorkout(blocksWithNewUUIDs, index)
    }

    /**
     * A null import sets Error until resetState is called. On success, the imported title and
     * description overwrite the current ones, and the imported blocks are inserted at the front
     * with the ids they came with.
     */
    fun importWorkout(uri: Uri) {
        val importedWorkout = importWorkoutUseCase.importWorkout(uri)
        if (importedWorkout == null) {
            _viewState.value = State.Error
        } else {
            updateTitleAndDescription(
                importedWorkout.metaData.title,
                importedWorkout.metaData.description
            )
            workoutBuilderUseCase.addBlocksToWorkout(importedWorkout.blocks, 0)
        }
    }

    fun resetState() {
        _viewState.value = State.Idle
    }

    companion object {
        /**
         * Saved-state key that init reads to choose the workout to load.
         */
        const val WORKOUT_ID = "workout_id"
    }
}
