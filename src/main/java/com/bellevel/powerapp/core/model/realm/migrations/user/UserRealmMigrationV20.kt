/*
 * Creates an RUserSubscription class keyed by a required userId, so at most one subscription
 * record exists for each user id.
 */
package com.bellevel.powerapp.core.model.realm.migrations.user

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class UserRealmMigrationV20 : RealmMigration {
    override fun migrate(schema: RealmSchema) {
        val userSubscriptionSchema = schema.create("RUserSubscription")
        // subscriptionExpiry is stored as a nullable string, not a Date, and provider can also be
        // null.
        userSubscriptionSchema.addField("userId", String::class.java)
            .setRequired("userId", true)
            .addPrimaryKey("userId")
            .addField("subscriptionExpiry", String::class.java)
            .addField("provider", String::class.java)

    }
}
