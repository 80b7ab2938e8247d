/*
 * Creates an RCoachMessage class and gives RSession a coachMessages list of it, so existing
 * sessions start with an empty list.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV15 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val coachMessageSchema = schema.create("RCoachMessage")
        // Only timeOffset and shown are primitives, so only they cannot be null; every string
        // field can be null.
        coachMessageSchema.addField("id", String::class.java)
            .addField("displayType", String::class.java)
            .addField("type", String::class.java)
            .addField("title", String::class.java)
            .addField("message", String::class.java)
            .addField("uiComponentFocus", String::class.java)
            .addField("timeOffset", Int::class.java)
            .addField("shown", Boolean::class.java)


        // This lookup runs after RCoachMessage is created, and the list field below needs that
        // schema.
        val rSessionSchema =
            schema.get("RSession") ?: throw RuntimeException("RSession does not exist")

        rSessionSchema.addRealmListField("coachMessages", coachMessageSchema)
    }
}
