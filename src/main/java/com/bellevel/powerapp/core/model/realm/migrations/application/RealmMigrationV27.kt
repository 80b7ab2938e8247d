/*
 * Removes the subscription field from RUser when it is present; hasField makes this a no-op if the
 * field is absent, but a missing RUser still throws.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV27 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        schema.get("RUser")?.apply {
            if (hasField("subscription")) {
                removeField("subscription")
            }
        } ?: throw RuntimeException("RUser does not exist")
    }
}
