/*
 * Gives every workout segment type a title and description resource, a string key and a Garmin FIT
 * intensity. asString and the companion's fromString map the same eleven keys in opposite
 * directions, so a type written out as a key reads back as the same type. Both asString and
 * fitIntensity use when expressions over the sealed hierarchy with no else branch, so adding a
 * type forces each of them to be updated.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import androidx.annotation.StringRes
import com.garmin.fit.Intensity

sealed interface WorkoutSegmentType {
    @get:StringRes
    val titleId: Int

    @get:StringRes
    val descriptionId: Int

    /**
     * For example, IntervalSegmentType.THREE becomes "3_step_interval", which fromString turns
     * back into THREE.
     */
    fun asString(): String {
        return when (this) {
            WarmupSegmentType.TEN -> "10_warmup"
            WarmupSegmentType.TWENTY -> "20_warmup"
            RampSegmentType.RAMP_UP -> "ramp_up"
            RampSegmentType.RAMP_DOWN -> "ramp_down"
            IntervalSegmentType.TWO -> "2_step_interval"
            IntervalSegmentType.THREE -> "3_step_interval"
            IntervalSegmentType.FOUR -> "4_step_interval"
            StandardBuildingBlock -> "building"
            CooldownSegmentType.FIVE -> "5_cooldown"
            CooldownSegmentType.TEN -> "10_cooldown"
            ImportedBlock -> "imported"
        }
    }

    /**
     * Ramps and imported blocks both map to OTHER, so the intensity alone cannot tell them apart.
     */
    fun fitIntensity(): Intensity {
        return when (this) {
            WarmupSegmentType.TEN,
            WarmupSegmentType.TWENTY -> Intensity.WARMUP

            RampSegmentType.RAMP_UP,
            RampSegmentType.RAMP_DOWN -> Intensity.OTHER

            IntervalSegmentType.TWO,
            IntervalSegmentType.THREE,
            IntervalSegmentType.FOUR -> Intensity.INTERVAL

            CooldownSegmentType.FIVE,
            CooldownSegmentType.TEN -> Intensity.COOLDOWN

            StandardBuildingBlock -> Intensity.ACTIVE

            ImportedBlock -> Intensity.OTHER
        }
    }

    companion object {
        @Suppress("CyclomaticComplexMethod")
        fun fromString(str: String?): WorkoutSegmentType? {
            return when (str) {
                "10_warmup" -> WarmupSegmentType.TEN
                "20_warmup" -> WarmupSegmentType.TWENTY
                "ramp_up" -> RampSegmentType.RAMP_UP
                "ramp_down" -> RampSegmentType.RAMP_DOWN
                "2_step_interval" -> IntervalSegmentType.TWO
                "3_step_interval" -> IntervalSegmentType.THREE
                "4_step_interval" -> IntervalSegmentType.FOUR
                "building" -> StandardBuildingBlock
                "5_cooldown" -> CooldownSegmentType.FIVE
                "10_cooldown" -> CooldownSegmentType.TEN
                "imported" -> ImportedBlock
                else -> null
            }
        }
    }
}
