/*
 * Creates an RDropout class and links it from RSession through a dropouts list; RDropout is
 * created first because the list field needs its schema.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV12 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val rDropoutSchema = schema.create("RDropout")
        // disconnectTime is a primitive, so it cannot be null; reconnectTime uses the boxed type,
        // so it can be null.
        rDropoutSchema.addField("disconnectTime", Int::class.java)
            .addField("reconnectTime", Int::class.javaObjectType)

        val rSessionSchema =
            schema.get("RSession") ?: throw RuntimeException("RSession does not exist")

        rSessionSchema.addRealmListField("dropouts", rDropoutSchema)
    }
}
