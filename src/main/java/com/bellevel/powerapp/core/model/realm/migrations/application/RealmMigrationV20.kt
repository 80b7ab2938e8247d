/*
 * Adds a required boolean isErgModeStabilisationEnabled to RUserSettings, false for existing rows;
 * a missing RUserSettings throws.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV20 : RealmMigration {

    override fun migrate(schema: RealmSchema) {
        schema.get("RUserSettings")?.apply {
            addField("isErgModeStabilisationEnabled", Boolean::class.java)
        } ?: throw RuntimeException("RUserSettings does not exist")
    }
}
