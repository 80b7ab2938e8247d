/*
 * Adds a nullable String image to RCategory, then resets the stored categories update date; a
 * missing RCategory throws before that reset.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV24(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RCategory")?.apply {
            addField("image", String::class.java)
        } ?: throw RuntimeException("RCategory does not exist")

        updateDatePreferences.setCategoriesUpdateDate(null)
    }
}
