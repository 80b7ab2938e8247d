/*
 * Adds three nullable Int training fields to RUser and sets each to null on every existing user;
 * no preference is touched.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV18 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        schema.get("RUser")?.apply {
            // javaObjectType gives a boxed Integer, which is what lets these fields hold null.
            addField("trainingFocus", Int::class.javaObjectType)
                .transform { it["trainingFocus"] = null }

            addField("trainingMinimumDuration", Int::class.javaObjectType)
                .transform { it["trainingMinimumDuration"] = null }

            addField("trainingMaximumDuration", Int::class.javaObjectType)
                .transform { it["trainingMaximumDuration"] = null }
        } ?: throw RuntimeException("RUser does not exist")
    }
}
