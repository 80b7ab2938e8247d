/*
 * Reshapes RSegment and extends RUserStatistics with month totals that match its week and lifetime
 * ones. The stored workouts update date is reset only after both classes were found.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV25(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RSegment")?.apply {
            addField("blockType", String::class.java)
            addField("blockId", String::class.java)
            // Drops the workout field and whatever each segment held in it.
            removeField("workout")
            // javaObjectType makes this field nullable, so existing segments hold null rather than
            // false.
            addField("manuallyEdited", Boolean::class.javaObjectType)
        } ?: throw RuntimeException("RSegment does not exist")

        schema.get("RUserStatistics")?.apply {
            // The Ints and Doubles here are all boxed, so every existing statistics object starts
            // with null month values.
            addField("monthRidingTime", Int::class.javaObjectType)
            addField("monthDistance", Double::class.javaObjectType)
            addField("monthSessions", Int::class.javaObjectType)
            addField("monthAveragePower", Double::class.javaObjectType)
            addField("monthMaxPower", Double::class.javaObjectType)
            addField("monthMaxCadence", Double::class.javaObjectType)
            addField("monthMaxPowerPerKilo", Double::class.javaObjectType)
        } ?: throw RuntimeException("RUserStatistics does not exist")

        updateDatePreferences.setWorkoutsUpdateDate(null)
    }
}
