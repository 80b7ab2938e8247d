/*
 * Supplies the fixed custom-workout import instructions as six blocks, each an ordered list of
 * InstructionSection entries that hold only string and drawable resource ids. All of the content
 * lives in the top-level importBlocks list. Kotlin builds that list once, on first access, and
 * every view model instance shares it. createImportBlocks hands back that same list and does no
 * work of its own. The only ordering an entry carries is its place in its list plus any step
 * number written into it. Nothing here resolves text or images, so a caller with resources must
 * turn the ids into content.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.R

/**
 * Has no fields and no constructor parameters, so every instance returns identical content and
 * nothing here needs saving or restoring.
 */
class ImportCustomWorkoutViewModel : ViewModel() {
    /**
     * Returns the top-level importBlocks reference itself, not a copy, so two calls or two view
     * models get the very same List instance. The List type exposes no add or remove, so callers
     * cannot change which blocks exist through it. The result always has six blocks and is never
     * empty.
     */
    fun createImportBlocks(): List<ImportBlockModel> {
        // Reading the top-level property here is what builds the list the first time. Later calls
        // only read the already built value, so calling this often is cheap.
        return importBlocks
    }
}

/**
 * The six blocks come in the same order as the ImportType constants: Zwift, Fulgaz, Rouvy,
 * TrainerRoad, Garmin, then the generic block beside Devices. No block records which type it
 * belongs to. Each block opens with a Title and then a Header. InstructionPoint numbers are typed
 * in by hand. In the Zwift block they restart at 1 after each Header (1–3, then 1–2, then 1–7),
 * and its mobile Header has only a SubText. In the other blocks they run from 1 to n, so inserting
 * a step means renumbering every later point. Images and SubInstruction entries carry no number
 * and are tied only to their place in the list, as with the three bullets after Garmin point 5.
 */
val importBlocks = listOf(
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_zwift_title),
            InstructionSection.Header(R.string.import_custom_workout_zwift_pc_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_zwift_pc_instruction_1),
            InstructionSection.Image(R.drawable.ic_import_zwift_1),
            InstructionSection.Image(R.drawable.ic_import_zwift_2),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_zwift_pc_instruction_2),
            InstructionSection.Image(R.drawable.ic_import_zwift_3),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_zwift_pc_instruction_3),
            InstructionSection.Image(R.drawable.ic_import_zwift_4),
            InstructionSection.Header(R.string.import_custom_workout_zwift_mobile_header),
            InstructionSection.SubText(R.string.import_custom_workout_zwift_mobile_subtext),
            InstructionSection.Header(R.string.import_custom_workout_zwift_id_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_zwift_id_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_zwift_id_instruction_2),
            InstructionSection.Header(R.string.import_custom_workout_zwift_id_or_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_zwift_id_or_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_zwift_id_or_instruction_2),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_zwift_id_or_instruction_3),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_zwift_id_or_instruction_4),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_zwift_id_or_instruction_5),
            InstructionSection.InstructionPoint(6, R.string.import_custom_workout_zwift_id_or_instruction_6),
            InstructionSection.InstructionPoint(7, R.string.import_custom_workout_zwift_id_or_instruction_7)
        )
    ),
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_fulgaz_title),
            InstructionSection.Header(R.string.import_custom_workout_fulgaz_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_fulgaz_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_fulgaz_instruction_2),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_fulgaz_instruction_3),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_1),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_fulgaz_instruction_4),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_2),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_fulgaz_instruction_5),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_3),
            InstructionSection.InstructionPoint(6, R.string.import_custom_workout_fulgaz_instruction_6),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_4),
            InstructionSection.InstructionPoint(7, R.string.import_custom_workout_fulgaz_instruction_7),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_5),
            InstructionSection.InstructionPoint(8, R.string.import_custom_workout_fulgaz_instruction_8),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_6),
            InstructionSection.InstructionPoint(9, R.string.import_custom_workout_fulgaz_instruction_9),
            InstructionSection.Image(R.drawable.ic_import_fulgaz_7)
        )
    ),
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_rouvy_title),
            InstructionSection.Header(R.string.import_custom_workout_rouvy_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_rouvy_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_rouvy_instruction_2),
            InstructionSection.Image(R.drawable.ic_import_rouvy_1),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_rouvy_instruction_3),
            InstructionSection.Image(R.drawable.ic_import_rouvy_2),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_rouvy_instruction_4),
            InstructionSection.Image(R.drawable.ic_import_rouvy_3),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_rouvy_instruction_5),
            InstructionSection.InstructionPoint(6, R.string.import_custom_workout_rouvy_instruction_6),
            InstructionSection.Image(R.drawable.ic_import_rouvy_4),
            InstructionSection.InstructionPoint(7, R.string.import_custom_workout_rouvy_instruction_7),
            InstructionSection.Image(R.drawable.ic_import_rouvy_5),
            InstructionSection.InstructionPoint(8, R.string.import_custom_workout_rouvy_instruction_8),
            InstructionSection.Image(R.drawable.ic_import_rouvy_6)
        )
    ),
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_trainerroad_title),
            InstructionSection.Header(R.string.import_custom_workout_trainerroad_header),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_trainerroad_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_trainerroad_instruction_2),
            InstructionSection.Image(R.drawable.ic_import_trainerroad_1),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_trainerroad_instruction_3),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_trainerroad_instruction_4),
            InstructionSection.Image(R.drawable.ic_import_trainerroad_2),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_trainerroad_instruction_5)
        )
    ),
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_garmin_title),
            InstructionSection.Header(R.string.import_custom_workout_garmin_header),
            InstructionSection.SubText(R.string.import_custom_workout_garmin_subtext),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_garmin_instruction_1),
            InstructionSection.Image(R.drawable.ic_import_garmin_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_garmin_instruction_2),
            InstructionSection.Image(R.drawable.ic_import_garmin_2),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_garmin_instruction_3),
            InstructionSection.Image(R.drawable.ic_import_garmin_3),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_garmin_instruction_4),
            InstructionSection.Image(R.drawable.ic_import_garmin_4),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_garmin_instruction_5),
            InstructionSection.SubInstruction(R.string.import_custom_workout_garmin_instruction_5_bullet_1),
            InstructionSection.SubInstruction(R.string.import_custom_workout_garmin_instruction_5_bullet_2),
            InstructionSection.SubInstruction(R.string.import_custom_workout_garmin_instruction_5_bullet_3),
            InstructionSection.SubText(R.string.import_custom_workout_garmin_newer_devices)
        )
    ),
    ImportBlockModel(
        listOf(
            InstructionSection.Title(R.string.import_custom_workout_generic_title),
            InstructionSection.Header(R.string.import_custom_workout_generic_header),
            InstructionSection.SubText(R.string.import_custom_workout_generic_subtext),
            InstructionSection.InstructionPoint(1, R.string.import_custom_workout_generic_instruction_1),
            InstructionSection.InstructionPoint(2, R.string.import_custom_workout_generic_instruction_2),
            InstructionSection.InstructionPoint(3, R.string.import_custom_workout_generic_instruction_3),
            InstructionSection.InstructionPoint(4, R.string.import_custom_workout_generic_instruction_4),
            InstructionSection.InstructionPoint(5, R.string.import_custom_workout_generic_instruction_5)
        )
    )
)
