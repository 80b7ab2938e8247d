/*
 * Converts RSessionSummary.userWeight from an int to a nullable Double, copying each stored value
 * across so that no weight is lost.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV10 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val rSessionSummarySchema =
            schema.get("RSessionSummary") ?: throw RuntimeException("RSessionSummary does not exist")

        // Change userWeight from int to a nullable double via a temporary field
        rSessionSummarySchema.addField("userWeight_tmp", Double::class.javaObjectType)
            .transform { r -> r.setDouble("userWeight_tmp", r.getInt("userWeight").toDouble()) }
            .removeField("userWeight")
            .renameField("userWeight_tmp", "userWeight")

    }
}
