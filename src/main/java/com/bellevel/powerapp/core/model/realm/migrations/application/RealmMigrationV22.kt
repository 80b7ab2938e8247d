/*
 * Adds the top-level RGearingPreset class, a nullable selectedShifterConfig on RLocalSettings and
 * a lastGearingPresetId string on RUserSettings; the string id is the only thing naming a preset,
 * and there is no Realm link between the classes.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

import java.util.Date

class RealmMigrationV22 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        schema.create("RGearingPreset")
            .apply {
                // id is added as a plain nullable String, not as a primary key, so Realm does not
                // enforce uniqueness.
                addField("id", String::class.java)
                addField("firmwareId", Int::class.javaObjectType)
                addField("name", String::class.java)
                addField("updatedAt", Date::class.java)
                addField("cranksetType", String::class.java)
                addField("cranksetName", String::class.java)
                // Int::class.java yields lists of required ints, so the teeth lists cannot contain
                // null entries.
                addRealmListField("cranksetTeeth", Int::class.java)
                addField("cassetteType", String::class.java)
                addField("cassetteName", String::class.java)
                addRealmListField("cassetteTeeth", Int::class.java)
            }

        schema.get("RLocalSettings")?.apply {
            addField("selectedShifterConfig", Int::class.javaObjectType)
        } ?: throw RuntimeException("RLocalSettings does not exist")

        schema.get("RUserSettings")?.apply {
            addField("lastGearingPresetId", String::class.java)
        } ?: throw RuntimeException("RUserSettings does not exist")
    }
}
