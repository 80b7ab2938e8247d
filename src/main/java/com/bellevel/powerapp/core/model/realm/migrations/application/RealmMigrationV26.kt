/*
 * Adds a required isPremium flag, false on existing rows, to RCategory, RWorkout and RPlan in
 * turn, and resets each class's stored update date right after its field is added.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV26(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RCategory")?.apply {
            addField("isPremium", Boolean::class.java)
        } ?: throw RuntimeException("RCategory does not exist")
        updateDatePreferences.setCategoriesUpdateDate(null)

        schema.get("RWorkout")?.apply {
            addField("isPremium", Boolean::class.java)
        } ?: throw RuntimeException("RWorkout does not exist")
        updateDatePreferences.setWorkoutsUpdateDate(null)

        // If RPlan is missing, the throw comes after the categories and workouts dates have
        // already been reset.
        schema.get("RPlan")?.apply {
            addField("isPremium", Boolean::class.java)
        } ?: throw RuntimeException("RPlan does not exist")
        updateDatePreferences.setPlansUpdateDate(null)
    }
}
