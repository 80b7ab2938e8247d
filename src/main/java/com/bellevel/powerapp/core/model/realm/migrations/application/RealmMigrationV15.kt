/*
 * Changes RSegment.duration from an integer to a required double, keeping the field name and each
 * segment's value.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV15: RealmMigration {

    override fun migrate(schema: RealmSchema) {
        schema["RSegment"]?.apply {
            addField("duration_tmp", Double::class.java)

            transform {
                // A duration of 45 is stored as 45.0 in the temporary field.
                val duration = it.getInt("duration")
                val new_dur = duration.toDouble()
                it.setDouble("duration_tmp", new_dur)
            }

            // Removal comes first so that the rename to duration does not clash with the old
            // field.
            removeField("duration")
            renameField("duration_tmp", "duration")
        } ?: throw RuntimeException("RSegment does not exist")
    }
}
