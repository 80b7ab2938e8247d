/*
 * Adds seven nullable Double training attributes and a required isRecommendable flag to RWorkout,
 * then resets the stored workouts update date once RWorkout was found.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences

import io.realm.RealmSchema

class RealmMigrationV19(
    updateDatePreferences: UpdateDatePreferences
) : RealmMigration {

    private val updateDatePreferences = updateDatePreferences

    override fun migrate(schema: RealmSchema) {
        schema.get("RWorkout")?.apply {
            // javaObjectType makes each attribute nullable; no transform runs, so existing
            // workouts start with null.
            addField("trainingAttributesPeakPower", Double::class.javaObjectType)
            addField("trainingAttributesAnWorkCap", Double::class.javaObjectType)
            addField("trainingAttributesHighTorque", Double::class.javaObjectType)
            addField("trainingAttributesMaxAerobicPower", Double::class.javaObjectType)
            addField("trainingAttributesFtp", Double::class.javaObjectType)
            addField("trainingAttributesAerobicThreshold", Double::class.javaObjectType)
            addField("trainingAttributesTechnique", Double::class.javaObjectType)
            // Boolean::class.java is the primitive type, so this field is required and existing
            // workouts get false.
            addField("isRecommendable", Boolean::class.java)
        } ?: throw RuntimeException("RWorkout does not exist")

        updateDatePreferences.setWorkoutsUpdateDate(null)
    }
}
