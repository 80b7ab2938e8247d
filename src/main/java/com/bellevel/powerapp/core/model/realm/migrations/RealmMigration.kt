/*
 * Single-method contract that each versioned step implements to change a Realm schema.
 */
package com.bellevel.powerapp.core.model.realm.migrations

import io.realm.RealmSchema

fun interface RealmMigration {

    fun migrate(schema: RealmSchema)
}
