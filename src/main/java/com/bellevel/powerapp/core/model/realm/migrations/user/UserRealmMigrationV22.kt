package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

import java.util.Date

class UserRealmMigrationV22 : RealmMigration {
    /**
     * This works whether or not RRecentBellevel already exists in the stored schema.
     */
    override fun migrate(schema: RealmSchema) {
        (schema.get("RRecentBellevel") ?: schema.create("RRecentBellevel"))
            .addField("lastUpdatePrompt", Date::class.java)
    }
}
