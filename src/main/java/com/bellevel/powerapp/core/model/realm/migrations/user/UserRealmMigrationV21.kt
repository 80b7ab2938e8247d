package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV21 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val rSessionSchema =
            schema.get("RSession") ?: throw RuntimeException("RSession does not exist")

        // Nullable String, so sessions stored before this version have a null bellevelModel.
        rSessionSchema.addField("bellevelModel", String::class.java)
    }
}
