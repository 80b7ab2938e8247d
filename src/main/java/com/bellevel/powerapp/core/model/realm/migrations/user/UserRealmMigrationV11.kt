/*
 * Adds a nullable hrBeltIdentifier string to RSession, so existing sessions read null; if RSession
 * is missing, this throws a RuntimeException.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV11 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val rSessionSchema =
            schema.get("RSession") ?: throw RuntimeException("RSession does not exist")

        rSessionSchema.addField("hrBeltIdentifier", String::class.java)
    }
}
