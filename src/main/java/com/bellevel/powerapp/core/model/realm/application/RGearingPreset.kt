/*
 * Builds a Realm-stored gearing preset from a Parse object. `fromParseObject` reads the preset's
 * top-level fields and two nested JSON objects, crankset and cassette, each with a type, a name
 * and a teeth array. It returns null as soon as any required value is missing, so a preset is
 * either built whole or not at all.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.parse.ParseObject
import com.bellevel.powerapp.common.utils.getJsonArrayOrNull
import com.bellevel.powerapp.common.utils.getStringOrNull
import com.bellevel.powerapp.common.utils.toIntList
import com.bellevel.powerapp.core.util.toRealmList
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Required
import java.util.Date

open class RGearingPreset(
    var id: String? = null,
    var firmwareId: Int? = null,
    var name: String? = null,
    var updatedAt: Date? = null,
    var cranksetType: String? = null,
    var cranksetName: String? = null,
    @Required var cranksetTeeth: RealmList<Int> = RealmList(),
    var cassetteType: String? = null,
    var cassetteName: String? = null,
    @Required var cassetteTeeth: RealmList<Int> = RealmList()
) : RealmObject() {

    companion object {
        private const val FIRMWARE_ID_KEY = "firmwareId"
        private const val GEAR_SET_TYPE_KEY = "type"
        private const val GEAR_SET_NAME_KEY = "name"
        private const val GEAR_SET_TEETH_KEY = "teeth"
        /**
         * Same key as GEAR_SET_NAME_KEY, but this one is read from the Parse object itself rather
         * than from a nested gear set.
         */
        private const val PRESET_NAME_KEY = "name"
        private const val CRANKESET_KEY = "crankset"
        private const val CASSETTE_KEY = "cassette"

        /**
         * Only `updatedAt` may come back null here; every other field must be present.
         */
        fun fromParseObject(parseObject: ParseObject): RGearingPreset? {
            val cranksetJSON = parseObject.getJSONObject(CRANKESET_KEY) ?: return null
            val cassetteJSON = parseObject.getJSONObject(CASSETTE_KEY) ?: return null
            val id = parseObject.objectId ?: return null
            // `toInt()` truncates any fractional number, so a stored 3.7 becomes 3.
            val firmwareId = parseObject.getNumber(FIRMWARE_ID_KEY)?.toInt() ?: return null
            val presetName = parseObject.getString(PRESET_NAME_KEY) ?: return null
            val updatedAt = parseObject.updatedAt
            val cranksetType = cranksetJSON.getStringOrNull(GEAR_SET_TYPE_KEY) ?: return null
            val cranksetName = cranksetJSON.getStringOrNull(GEAR_SET_NAME_KEY) ?: return null
            // A JSON teeth array such as [50, 34] becomes RealmList(50, 34). A missing array
            // rejects the whole preset.
            val cranksetTeeth = cranksetJSON.getJsonArrayOrNull(GEAR_SET_TEETH_KEY)
                ?.toIntList()
                ?.toRealmList() ?: return null
            val cassetteType = cassetteJSON.getStringOrNull(GEAR_SET_TYPE_KEY) ?: return null
            val cassetteName = cassetteJSON.getStringOrNull(GEAR_SET_NAME_KEY) ?: return null
            val cassetteTeeth = cassetteJSON.getJsonArrayOrNull(GEAR_SET_TEETH_KEY)
                ?.toIntList()
                ?.toRealmList() ?: return null
            return RGearingPreset(
                id,
                firmwareId,
                presetName,
                updatedAt,
                cranksetType,
                cranksetName,
                cranksetTeeth,
                cassetteType,
                cassetteName,
                cassetteTeeth
            )
        }

        /**
         * Parse class name, public so code outside the companion can use it.
         */
        const val PARSE_CLASS_NAME = "GearingPresets"
    }
}
