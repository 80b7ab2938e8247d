/*
 * Inflates and attaches its layout once at construction. setGearConfig then writes the config name
 * as the title and shows either the linear or the dual section, hiding the other.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bellevel.powerapp.databinding.ViewGearConfigurationBinding
import com.bellevel.powerapp.ui.main.ride.settings.gearing.GearingConfigDescription

class GearConfigurationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewGearConfigurationBinding.inflate(LayoutInflater.from(context), this, true)

    fun setGearConfig(configDescription: GearingConfigDescription) {
        binding.gearingTitle.text = configDescription.name
        // Only Dual writes the cassette and chain-ring cog counts and teeth ranges, so a Linear
        // config leaves whatever text those hidden views held before.
        when (configDescription) {
            is GearingConfigDescription.Linear -> {
                binding.dualGearing.visibility = GONE
                binding.linearGearing.visibility = VISIBLE
            }
            is GearingConfigDescription.Dual -> {
                binding.dualGearing.visibility = VISIBLE
                binding.linearGearing.visibility = GONE
                binding.cassetteCogs.text = configDescription.cassette.totalCogsString
                binding.cassetteTeeth.text = configDescription.cassette.teethRangeString
                binding.chainRingCogs.text = configDescription.chainRing.totalCogsString
                binding.chainRingTeeth.text = configDescription.chainRing.teethRangeString
            }
        }
    }
}
