/*
 * Exposes gearing presets from the local database as a StateFlow, with the required presets first
 * and the rest sorted by name. fetchAndSavePresetGears queries the Parse "GearingPresets" class in
 * the background, converts each object to an RGearingPreset and hands the batch to the database
 * API, whose flow then drives new emissions. findPresetById reads the current StateFlow value, so
 * it only sees presets that have already been loaded.
 */
package com.bellevel.powerapp.core.service

import com.parse.ParseObject
import com.parse.ParseQuery
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.core.model.api.GearingDatabaseApi
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.core.model.realm.application.RGearingPreset
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class GearingServiceImpl @Inject constructor(private val applicationDatabaseApi: GearingDatabaseApi) :
    GearingService {
    override val presetGears: StateFlow<List<GearingPreset>> =
        applicationDatabaseApi.gearingPresetFlow
            .mapState { list ->
                val required = GearingPreset.REQUIRED_GEARS
                // Stored records with no name, firmware id or id become null here and are dropped.
                val presets = list.mapNotNull { it.toGearingPreset() }
                // Presets that duplicate a required gear are skipped
                val unRequired =
                    presets.filterNot { go -> required.any { it.id == go.id } }
                        .sortedBy { it.name }
                // Required gears keep their own order and always lead; for example, required [A,
                // B] and stored [B, Z, C] give [A, B, C, Z].
                required + unRequired
            }

    private fun RGearingPreset.toGearingPreset(): GearingPreset? {
        // Fields are read from a detached copy made with Realm's copyFromRealm, not from the live
        // managed object.
        val unmanaged = realm.copyFromRealm(this)

        val name = unmanaged.name ?: return null
        val firmwareId = unmanaged.firmwareId ?: return null
        val crankset = unmanaged.cranksetTeeth
        val cassette = unmanaged.cassetteTeeth.toList()
        val gearConfiguration = DualGearConfiguration(
            firmwareId,
            crankset.toList(),
            cassette
        )
        // The id is checked last, so a record without an id is dropped even after its
        // configuration has been built.
        return GearingPreset(
            id = unmanaged.id ?: return null,
            name = name,
            config = gearConfiguration,
        )
    }

    override fun fetchAndSavePresetGears() {
        ParseQuery.getQuery<ParseObject>("GearingPresets")
            .findInBackground { objects, e ->
                if (objects != null && objects.isNotEmpty() && e == null) {
                    // Objects that fromParseObject cannot convert are skipped, and the rest are
                    // still saved.
                    val presets = objects.mapNotNull { RGearingPreset.fromParseObject(it) }
                    applicationDatabaseApi.updateGearingPresets(presets)
                }
            }
    }

    /**
     * Returns null when no preset matches or before the flow has any presets.
     */
    override fun findPresetById(id: String): GearingPreset? =
        presetGears.value.firstOrNull { preset -> preset.id == id }

}
