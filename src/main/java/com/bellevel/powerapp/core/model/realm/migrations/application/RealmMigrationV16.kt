/*
 * Adds two nullable String fields to RWorkout, a coached workout script and its checksum, sets
 * both to null on every existing workout, then resets the stored workouts update date.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV16(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RWorkout")?.apply {
            addField("coachedWorkoutScript", String::class.java)
                .transform { it["coachedWorkoutScript"] = null }

            addField("coachedWorkoutScriptChecksum", String::class.java)
                .transform { it["coachedWorkoutScriptChecksum"] = null }
        } ?: throw RuntimeException("RWorkout does not exist")

        // Only reached if RWorkout exists; otherwise the throw above ends the migration before
        // this call.
        updateDatePreferences.setWorkoutsUpdateDate(null)
    }
}
