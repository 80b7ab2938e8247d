package com.bellevel.powerapp.core.coach.model

/**
 * bellevelModel is mutable so CoachTechValuesUpdater can set it after construction; mobileBrand is
 * fixed.
 */
interface CoachTechValues {
    var bellevelModel: String
    val mobileBrand: String
}
