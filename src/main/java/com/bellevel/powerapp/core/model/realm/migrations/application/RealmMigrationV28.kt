/*
 * Adds a nullable country string field to the stored RAboutYou class, and throws a
 * RuntimeException if that class is missing.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV28 : RealmMigration {
    override fun migrate(schema: RealmSchema) {

        val rAboutYouSchema = schema.get("RAboutYou") ?: throw RuntimeException("RAboutYou does not exist")
        rAboutYouSchema.addField("country", String::class.java)
    }
}
