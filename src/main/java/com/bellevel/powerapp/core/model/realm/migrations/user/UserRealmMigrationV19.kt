/*
 * Creates two new classes, RSegment and RCustomWorkout, each keyed by a required string primary
 * key. They are independent, with no link between them or to existing classes.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

import java.util.Date

class UserRealmMigrationV19 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        // The class starts empty, so the primary key and the required flags apply to no stored
        // rows during this step.
        val rSegmentSchema = schema.create("RSegment")

        // compositeId is made non-null and then becomes the primary key, so each segment needs a
        // distinct id; workoutId is also required. The primitive Int, Double and Boolean fields
        // cannot be null, while flashNoteOffset and manuallyEdited use boxed types and can be
        // null.
        rSegmentSchema.addField("compositeId", String::class.java)
            .setRequired("compositeId", true)
            .addPrimaryKey("compositeId")
            .addField("workoutId", String::class.java).setRequired("workoutId", true)
            .addField("index", Int::class.java)
            .addField("duration", Double::class.java)
            .addField("start", Int::class.java)
            .addField("end", Int::class.java)
            .addField("cadence", Int::class.java)
            .addField("hr", Int::class.java)
            .addField("lap", Boolean::class.java)
            .addField("flashNote", String::class.java)
            .addField("flashNoteOffset", Int::class.javaObjectType)
            .addField("type", String::class.java)
            .addField("blockType", String::class.java)
            .addField("blockId", String::class.java)
            .addField("manuallyEdited", Boolean::class.javaObjectType)


        // In RCustomWorkout, the key id, title and updatedAt are required. The other strings can
        // be null, and requiresUpload and sharedWithUser are primitives that cannot be null.
        schema.create("RCustomWorkout")
            .addField("id", String::class.java).setRequired("id", true)
            .addPrimaryKey("id")
            .addField("title", String::class.java).setRequired("title", true)
            .addField("intro", String::class.java)
            .addField("metric", String::class.java)
            .addField("mainCategory", String::class.java)
            .addField("updatedAt", Date::class.java).setRequired("updatedAt", true)
            .addField("type", String::class.java)
            .addField("requiresUpload", Boolean::class.java)
            .addField("sharedWithUser", Boolean::class.java)
            .addField("remoteId", String::class.java)

    }
}
