/*
 * Turns a gearing preset into the display text held by GearingConfigDescription, choosing the
 * variant from the runtime type of the preset's config. Dual configs get a cog count line and a
 * teeth range line for the cassette and for the chain ring, built from string resource templates.
 * Linear configs get the preset name plus a string resource chosen by the caller.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.content.res.Resources

import androidx.annotation.StringRes

import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.core.model.gearing.GearingPreset

/**
 * The when is used as an expression with no else branch, so it compiles only while these two
 * subtypes cover every possible config; binding config to a local val lets the smart casts apply.
 */
fun GearingPreset.toDescription(
    resources: Resources,
    @StringRes linearDescriptionId: Int
): GearingConfigDescription =
    when (val config = config) {
        is DualGearConfiguration -> GearingConfigDescription.Dual(
            name = name,
            cassette = GearingConfigDescription.Dual.CogConfig(
                totalCogsString = resources.getString(
                    R.string.ride_setup_total_cogs_cassette_template,
                    config.cassette.size
                ),
                teethRangeString =
                config.cassette.getRangeString(resources)
            ),
            chainRing = GearingConfigDescription.Dual.CogConfig(
                totalCogsString = resources.getString(
                    R.string.ride_setup_total_cogs_chainring_template,
                    config.chainRing.size
                ),
                teethRangeString = config.chainRing.getRangeString(resources)
            )
        )
        is LinearGearConfiguration -> GearingConfigDescription.Linear(
            name = name,
            description = resources.getString(linearDescriptionId)
        )
    }

/**
 * With two or more entries, the first and last values fill the range template as they stand in the
 * list, with no sorting: teeth [11, 13, 28] give 11 and 28.
 */
private fun List<Int>.getRangeString(resources: Resources): String =
    if (this.size > 1) {
        resources.getString(
            R.string.ride_setup_teeth_range_template,
            first(),
            last()
        )
    } else {
        // A single entry becomes its own number as text, so [34] gives "34"; an empty list makes
        // firstOrNull return null, which becomes the text "null".
        firstOrNull().toString()
    }
