/*
 * Default CoachTechValues: bellevelModel starts empty and mobileBrand defaults to "Android".
 */
package com.bellevel.powerapp.core.coach.model

data class CoachTechValuesImpl(override var bellevelModel :String = "", override val mobileBrand :String = "Android") : CoachTechValues
