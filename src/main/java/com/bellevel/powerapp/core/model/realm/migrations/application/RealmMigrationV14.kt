/*
 * Changes RUser.weight from an integer to a nullable Double, keeping the field name and each
 * user's value.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV14 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        schema["RUser"]?.apply {
            addField("weight_tmp", Double::class.javaObjectType)

            // Copies each user's weight across, so 72 becomes 72.0.
            transform {
                val weight = it.getInt("weight")
                val new_weight = weight.toDouble()
                it.setDouble("weight_tmp", new_weight)
            }

            // The old field must go before the rename, since two fields cannot both be called
            // weight.
            removeField("weight")
            renameField("weight_tmp", "weight")
        } ?: throw RuntimeException("RUSer does not exist")
    }
}
