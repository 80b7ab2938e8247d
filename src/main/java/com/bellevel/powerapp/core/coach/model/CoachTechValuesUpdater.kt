/*
 * Overwrites bellevelModel on the CoachTechValues instance passed at construction.
 */
package com.bellevel.powerapp.core.coach.model

class CoachTechValuesUpdater(private val values: CoachTechValues) {
    fun update(bellevelModel: String) {
        values.bellevelModel = bellevelModel
    }
}
