/*
 * Creates the RDebugMessage class, with no links to other classes and no primary key, and leaves
 * existing data untouched.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

import java.util.Date

class RealmMigrationV13 : RealmMigration {

    override fun migrate(schema: RealmSchema) {
        schema.create("RDebugMessage").apply {
            addField("bikeSerialNumber", String::class.java)
            // Int::class.java makes the three int fields required, so a new row holds 0 until set;
            // the String and Date fields stay nullable.
            addField("serialNumber", Int::class.java)
            addField("messageType", Int::class.java)
            addField("messageFormat", Int::class.java)
            addField("message", String::class.java)
            addField("dateReceived", Date::class.java)
        }
    }
}
