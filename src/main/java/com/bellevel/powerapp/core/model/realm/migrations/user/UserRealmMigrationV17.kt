/*
 * Adds a primitive Boolean isErgModeStabilisationEnabled to RSession, so existing sessions read
 * false; if RSession is missing, this throws a RuntimeException.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV17 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val rSessionSchema =
            schema.get("RSession") ?: throw RuntimeException("RSession does not exist")

        rSessionSchema.addField("isErgModeStabilisationEnabled", Boolean::class.java)
    }
}
