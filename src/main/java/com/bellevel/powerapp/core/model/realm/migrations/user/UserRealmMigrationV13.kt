/*
 * Creates an RPowerData class and attaches it to RSessionLapData as a single powerData link, which
 * reads null on existing lap data.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV13 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val powerDataSchema = schema.create("RPowerData")
        // All four fields use boxed types, so each one can be null on its own.
        powerDataSchema.addField("gradient", Double::class.javaObjectType)
            .addField("watts", Int::class.javaObjectType)
            .addField("chainwheelGear", Int::class.javaObjectType)
            .addField("cassetteGear", Int::class.javaObjectType)


        val rSessionLapDataSchema =
            schema.get("RSessionLapData") ?: throw RuntimeException("RSessionLapData does not exist")

        // The link field is added after RPowerData exists, because it needs that schema.
        rSessionLapDataSchema.addRealmObjectField("powerData", powerDataSchema)
    }
}
