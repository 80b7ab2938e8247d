/*
 * Creates the ROnboardingYourTraining and RAboutYou classes, links one of each from RUser and
 * marks both embedded. It also adds an integrationPriority string list to RLocalSettings and a
 * nullable Double height to RUser. In RAboutYou each value field is paired with a String field of
 * the same name plus Service. A missing RLocalSettings or RUser throws and ends the migration.
 */
package com.bellevel.powerapp.core.model.realm.migrations.application

import com.bellevel.powerapp.core.model.realm.migrations.RealmMigration

import io.realm.RealmSchema

class RealmMigrationV23 : RealmMigration {

    override fun migrate(schema: RealmSchema) {
        val onboardingYourTrainingSchema = schema.create("ROnboardingYourTraining").apply {
            addField("trainingFocusCategory", String::class.java)
            addField("trainingFocus", Int::class.javaObjectType)
            addField("ftp", Int::class.javaObjectType)
            addField("ftpService", String::class.java)
        }

        val aboutYouSchema = schema.create("RAboutYou").apply {
            addField("firstName", String::class.java)
            addField("firstNameService", String::class.java)
            addField("lastName", String::class.java)
            addField("lastNameService", String::class.java)
            addField("dob", String::class.java)
            addField("dobService", String::class.java)
            addField("gender", String::class.java)
            addField("genderService", String::class.java)
            addField("unit", String::class.java)
            addField("unitService", String::class.java)
            addField("weight", Double::class.javaObjectType)
            addField("weightService", String::class.java)
            addField("height", Double::class.javaObjectType)
            addField("heightService", String::class.java)
        }

        schema.get("RLocalSettings")?.apply {
            addRealmListField("integrationPriority", String::class.java)
        } ?: throw RuntimeException("RLocalSettings does not exist")

        // Because of the elvis throw, userSchema is never null, so the height field below can be
        // added without a check.
        val userSchema = schema.get("RUser")?.apply {
            addRealmObjectField("onboardingYourTraining", onboardingYourTrainingSchema)
            addRealmObjectField("aboutYou", aboutYouSchema)
        } ?: throw RuntimeException("RUser does not exist")

        // Set after the RUser links exist, while both new classes still have no objects.
        aboutYouSchema.isEmbedded = true
        onboardingYourTrainingSchema.isEmbedded = true

        userSchema.addField("height", Double::class.javaObjectType)
    }
}
