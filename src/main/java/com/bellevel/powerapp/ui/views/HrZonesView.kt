/*
 * Fills seven info blocks, recovery plus zones one to six, with heart-rate zone text derived from
 * one reference heart rate. showHeartRates picks that reference by metric: the max heart rate for
 * MMP, otherwise the functional threshold heart rate. The recovery block is shown only for MMP.
 * Each block gets its text from the metric's getHrZoneInfo with its own index, or "-" when the
 * reference is null.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.TestOutcomePowerZones
import com.bellevel.powerapp.databinding.ViewHrZonesBinding

class HrZonesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewHrZonesBinding.inflate(LayoutInflater.from(context), this, true)

    fun showHeartRates(powerMetric: PowerMetric, testOutcomePowerZones: TestOutcomePowerZones) {
        applyHrVisibilities(powerMetric)
        applyHrPowerValue(
            powerMetric = powerMetric, powerValue = if (powerMetric == PowerMetric.MMP) {
                testOutcomePowerZones.maxHeartRate
            } else {
                testOutcomePowerZones.functionalThresholdHeartRate
            }
        )
    }

    /**  Applies visibility rules to the various HR Zones  */
    private fun applyHrVisibilities(powerMetric: PowerMetric) {
        if (powerMetric == PowerMetric.MMP) {
            binding.profileHrRecovery.visibility = VISIBLE
        } else {
            binding.profileHrRecovery.visibility = GONE
        }
    }


    private fun applyHrPowerValue(powerMetric: PowerMetric, powerValue: Int?) {
        // Recovery is filled at index 0 on every call, even when it is hidden, so it is already
        // current if MMP is shown later.
        updateZone(binding.profileHrRecovery, powerMetric, 0, powerValue)
        updateZone(binding.profileHrZoneOne, powerMetric, 1, powerValue)
        updateZone(binding.profileHrZoneTwo, powerMetric, 2, powerValue)
        updateZone(binding.profileHrZoneThree, powerMetric, 3, powerValue)
        updateZone(binding.profileHrZoneFour, powerMetric, 4, powerValue)
        updateZone(binding.profileHrZoneFive, powerMetric, 5, powerValue)
        updateZone(binding.profileHrZoneSix, powerMetric, 6, powerValue)
    }

    private fun updateZone(
        infoBlock: InfoBlockView, powerMetric: PowerMetric, index: Int, powerValue: Int?
    ) {
        if (powerValue != null) {
            // The same reference goes to every zone as a Double; a max of 185 reaches
            // getHrZoneInfo as 185.0 for indices 0 through 6.
            infoBlock.setInfo(powerMetric.getHrZoneInfo(index, powerValue.toDouble()))
        } else {
            // A null reference, e.g. a test outcome without a threshold heart rate, gives every
            // block a dash.
            infoBlock.setInfo("-")
        }
    }
}
