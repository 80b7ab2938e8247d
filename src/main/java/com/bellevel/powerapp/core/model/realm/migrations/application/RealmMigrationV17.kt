/*
 * Adds a nullable String type to RSegment, set to null on every existing segment, then resets the
 * stored workouts update date; a missing RSegment throws before the reset runs.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV17(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RSegment")?.apply {
            addField("type", String::class.java)
                .transform { it["type"] = null }
        } ?: throw RuntimeException("RSegment does not exist")

        updateDatePreferences.setWorkoutsUpdateDate(null)
    }
}
