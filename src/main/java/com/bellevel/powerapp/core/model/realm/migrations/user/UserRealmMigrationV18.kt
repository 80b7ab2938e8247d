/*
 * Adds a nullable graphic string to RCoachMessage, the class created in UserRealmMigrationV15;
 * existing messages read null, and a missing class throws a RuntimeException.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV18 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val coachMessageSchema =
            schema.get("RCoachMessage") ?: throw RuntimeException("RCoachMessage does not exist")

        coachMessageSchema.addField("graphic", String::class.java)
    }
}
