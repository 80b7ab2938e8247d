/*
 * Creates two new classes, RLocalSettings and RUserStatistics, links each from RUser as a single
 * object field, and then marks both embedded so they live only inside a user. It also adds
 * isFeatured to RWorkout and a set of nullable fitness metrics to RUser, and it resets the stored
 * workouts update date. The schema objects returned by create are kept in locals because the RUser
 * link fields and the final embedded flags need them.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV21(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        val localSettingsInfo = schema.create("RLocalSettings").apply {
            addField("hasSelectedStats", Boolean::class.java)
            // A list of strings; hasSelectedStats above is a primitive boolean, so it is required
            // and starts as false.
            addRealmListField("selectedStats", String::class.java)
            addField("dismissedNotificationId", String::class.java)
        }

        schema.get("RWorkout")?.apply {
            addField("isFeatured", Boolean::class.java)
        } ?: throw RuntimeException("RWorkout does not exist")

        // Runs only after the RWorkout change has succeeded and before the remaining classes are
        // built.
        updateDatePreferences.setWorkoutsUpdateDate(null)

        val userStatisticsInfo = schema.create("RUserStatistics").apply {
            addField("lifetimeRidingTime", Int::class.javaObjectType)
            addField("lifetimeDistance", Double::class.javaObjectType)
            addField("lifetimeSessions", Int::class.javaObjectType)
            addField("lifetimeAveragePower", Double::class.javaObjectType)
            addField("lifetimeMaxPower", Double::class.javaObjectType)
            addField("lifetimeMaxCadence", Double::class.javaObjectType)
            addField("lifetimeMaxPowerPerKilo", Double::class.javaObjectType)
            addField("weekRidingTime", Int::class.javaObjectType)
            addField("weekDistance", Double::class.javaObjectType)
            addField("weekSessions", Int::class.javaObjectType)
            addField("weekAveragePower", Double::class.javaObjectType)
            addField("weekMaxPower", Double::class.javaObjectType)
            addField("weekMaxCadence", Double::class.javaObjectType)
            addField("weekMaxPowerPerKilo", Double::class.javaObjectType)
        }

        schema.get("RUser")?.apply {
            addField("vo2Max", Int::class.javaObjectType)
            addField("powerKg", Double::class.javaObjectType)
            addField("crf", Int::class.javaObjectType)
            addField("avgPower30sec", Int::class.javaObjectType)
            addField("avgCadence30sec", Int::class.javaObjectType)
            addField("peakPower6sec", Int::class.javaObjectType)
            addField("peakCadence6sec", Int::class.javaObjectType)
            addField("fatigue30sec", Int::class.javaObjectType)
            addField("mets", Double::class.javaObjectType)
            // Each link points to one object, so a user carries at most one settings object and
            // one statistics object.
            addRealmObjectField("localSettings", localSettingsInfo)
            addRealmObjectField("statistics", userStatisticsInfo)
        } ?: throw RuntimeException("RUser does not exist")

        // Set last, once RUser links to both classes; neither class holds objects yet, so none
        // lacks the single parent that an embedded object needs.
        localSettingsInfo.isEmbedded = true
        userStatisticsInfo.isEmbedded = true
    }
}
