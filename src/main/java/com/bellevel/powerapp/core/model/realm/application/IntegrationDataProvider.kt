/*
 * Lists the data providers; fromString matches exact constant names and returns null for null or
 * unknown text.
 */
package com.bellevel.powerapp.core.model.realm.application

enum class IntegrationDataProvider {
    TRAINING_PEAKS,
    STRAVA,
    FIT;

    companion object {
        fun fromString(string: String?): IntegrationDataProvider? {
            return IntegrationDataProvider.values().firstOrNull { it.name == string }
        }
    }
}
