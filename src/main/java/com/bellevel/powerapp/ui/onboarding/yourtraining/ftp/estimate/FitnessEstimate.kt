/*
 * Lists the fitness levels, each with a descriptor string and a male and a female multiplier, and
 * turns a body weight into a rounded power figure. For example, Club, male, 70 gives 3.79 × 70 =
 * 265.3, rounded to 265.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate

import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.user.User
import kotlin.math.roundToInt

enum class FitnessEstimate(
    val level: Int,
    @StringRes val descriptor: Int,
    private val wkgMultiplierMale: Double,
    private val wkgMultiplierFemale: Double,
) {
    Beginner(1, R.string.fitness_estimate_level_0, 1.81, 1.54),
    Active(2, R.string.fitness_estimate_level_1, 2.42, 2.06),
    VeryActive(3, R.string.fitness_estimate_level_2, 3.08, 2.62),
    Club(4, R.string.fitness_estimate_level_3, 3.79, 3.22),
    National(5, R.string.fitness_estimate_level_4, 4.35, 3.7),
    WorldClass(6, R.string.fitness_estimate_level_5, 4.9, 4.17);

    fun calculate(gender: User.Gender, weight: Double) = (multiplier(gender) * weight).roundToInt()

    /**
     * As an expression, this when must cover every Gender constant, so a new constant needs its
     * own multiplier here.
     */
    private fun multiplier(gender: User.Gender) = when (gender) {
        User.Gender.MALE -> wkgMultiplierMale
        User.Gender.FEMALE -> wkgMultiplierFemale
    }
}
