/*
 * Adds a required boolean endOnDisconnect to RWorkout, sets it to false on each existing workout,
 * then resets the stored workouts update date.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV12(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RWorkout")?.apply {
            addField("endOnDisconnect", Boolean::class.java)
                .transform {
                    it["endOnDisconnect"] = false
                }
        } ?: throw RuntimeException("RWorkout does not exist")

        // Reached only when RWorkout was found; a missing class throws first, so the stored date
        // is left as it was.
        updateDatePreferences.setWorkoutsUpdateDate(null)
    }
}
