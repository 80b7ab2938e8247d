/*
 * Loads one custom workout from the Realm repository on creation and lets the screen export it as
 * ZWO, FIT or ERG through the system share flow. The workout id comes from the navigation
 * arguments in the saved state, and the subscription stores the mapped CustomWorkout that every
 * export call reads. The file is built on the calling thread, while URI lookup and sharing run in
 * viewModelScope. Any failure raises showErrorDialog.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExportCustomWorkoutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val customWorkoutMapper: CustomWorkoutMapper,
    private val exportFileBuilder: ExportFileBuilder,
    private val fileSharing: FileSharing
) : ViewModel() {

    val workoutId: String = ExportCustomWorkoutFragmentArgs.fromSavedStateHandle(savedStateHandle).workoutArg.workoutId

    private val realm: RealmRepository = RealmRepository.getInstance()

    /**
     * Set by the init subscription; an export call before that throws because the property is
     * still uninitialized.
     */
    private lateinit var customWorkout: CustomWorkout

    private val _showErrorDialog = MutableStateFlow(false)
    val showErrorDialog: StateFlow<Boolean> = _showErrorDialog.asStateFlow()

    init {
        realm.fetchCustomWorkout(workoutId)
            .subscribe { realmWorkout ->
                customWorkout = customWorkoutMapper.generateCustomWorkout(realmWorkout)
            }
    }

    /**
     * Resetting to false lets a later failure emit true again, since StateFlow skips equal values.
     */
    fun shownErrorDialog() {
        _showErrorDialog.value = false
    }

    fun onExportToZwo() {
        shareFile(ExportFileType.ZWO, customWorkout)
    }

    fun onExportToFit() {
        shareFile(ExportFileType.FIT, customWorkout)
    }

    fun onExportToErg() {
        shareFile(ExportFileType.ERG, customWorkout)
    }

    /**
     * A null file, which the ERG builder returns when there is no FTP, or a null URI shows the
     * error instead of sharing.
     */
    private fun shareFile(type: ExportFileType, workout: CustomWorkout) {
        val title = exportFileBuilder.getExportWorkoutTitle(workout.title)
        val file = exportFileBuilder.getExportFile(type, workout)

        if (file == null) {
            _showErrorDialog.value = true
            return
        }

        viewModelScope.launch {
            val fileUri = fileSharing.getFileUri(file)
            if (fileUri == null) {
                _showErrorDialog.value = true
                return@launch
            }
            fileSharing.shareFile(title, fileUri)
        }
    }

}
