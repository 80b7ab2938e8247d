/*
 * Shows power zones from a test outcome rather than a user profile, for the metric the caller
 * passes in. showPowerZonesFor first toggles the recovery and supra-maximal rows, which are
 * visible only for MMP. It then picks maxMinutePower for MMP or functionalThresholdPower otherwise
 * and writes each row through updateZone. A missing power value does not skip the pass: every row
 * still gets its label, and its value text becomes a dash. There is no heart-rate section.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.TestOutcomePowerZones
import com.bellevel.powerapp.databinding.ViewPowerZoneBinding

class PowerZonesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPowerZoneBinding

    init {
        binding = ViewPowerZoneBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The chosen value stays nullable here; null is handled row by row in updateZone.
     */
    fun showPowerZonesFor(powerMetric: PowerMetric, testOutcomePowerZones: TestOutcomePowerZones) {
        applyPowerViewVisibilities(powerMetric)
        applyPowerValues(
            powerMetric,
            if (powerMetric == PowerMetric.MMP) testOutcomePowerZones.maxMinutePower else testOutcomePowerZones.functionalThresholdPower
        )
    }

    private fun applyPowerValues(powerMetric: PowerMetric, powerValue: Int?) {
        if (powerMetric == PowerMetric.MMP) {
            applyMmpPowerValue(powerMetric, powerValue)
        } else {
            applyFtpPowerValue(powerMetric, powerValue)
        }
    }

    private fun applyPowerViewVisibilities(powerMetric: PowerMetric) {
        if (powerMetric == PowerMetric.MMP) {
            binding.profilePowerRecovery.visibility = View.VISIBLE
            binding.profilePowerSupraMax.visibility = View.VISIBLE
        } else {
            binding.profilePowerRecovery.visibility = View.GONE
            binding.profilePowerSupraMax.visibility = View.GONE
        }
    }

    /**
     * MMP writes eight rows with generic labels, from index 0 (recovery) to index 7
     * (supra-maximal).
     */
    private fun applyMmpPowerValue(powerMetric: PowerMetric, powerValue: Int?) {
        updateZone(binding.profilePowerRecovery, powerMetric, R.string.label_recovery, 0, powerValue)
        updateZone(binding.profilePowerZoneOne, powerMetric, R.string.label_zone_one, 1, powerValue)
        updateZone(binding.profilePowerZoneTwo, powerMetric, R.string.label_zone_two, 2, powerValue)
        updateZone(binding.profilePowerZoneThree, powerMetric, R.string.label_zone_three, 3, powerValue)
        updateZone(binding.profilePowerZoneFour, powerMetric, R.string.label_zone_four, 4, powerValue)
        updateZone(binding.profilePowerZoneFive, powerMetric, R.string.label_zone_five, 5, powerValue)
        updateZone(binding.profilePowerZoneSix, powerMetric, R.string.label_zone_six, 6, powerValue)
        updateZone(binding.profilePowerSupraMax, powerMetric, R.string.label_supra_maximal, 7, powerValue)
    }

    /**
     * FTP writes only indices 1 to 6 and uses descriptive labels; the recovery and supra-max rows
     * are hidden and left untouched.
     */
    private fun applyFtpPowerValue(
        powerMetric: PowerMetric,
        powerValue: Int?
    ) {
        updateZone(binding.profilePowerZoneOne, powerMetric, R.string.label_power_active_recovery, 1, powerValue)
        updateZone(binding.profilePowerZoneTwo, powerMetric, R.string.label_power_endurance, 2, powerValue)
        updateZone(binding.profilePowerZoneThree, powerMetric, R.string.label_power_tempo, 3, powerValue)
        updateZone(binding.profilePowerZoneFour, powerMetric, R.string.label_power_lactate_threshold, 4, powerValue)
        updateZone(binding.profilePowerZoneFive, powerMetric, R.string.label_power_VO2_max, 5, powerValue)
        updateZone(binding.profilePowerZoneSix, powerMetric, R.string.label_power_anaerobic_capacity, 6, powerValue)
    }


    private fun updateZone(
        infoBlock: InfoBlockView,
        powerMetric: PowerMetric,
        labelResId: Int,
        index: Int,
        powerValue: Int?
    ) {
        // The label is set even when there is no value, so a missing result still shows named
        // rows. For example, functionalThresholdPower = null under FTP gives six labelled rows,
        // each reading "-".
        infoBlock.setLabel(labelResId)
        powerValue?.let {
            // The zone index and the power value go to PowerMetric, which produces the row text;
            // the Int is widened to Double for that call.
            infoBlock.setInfo(powerMetric.getPowerZoneInfo(index, it.toDouble()))
        } ?: infoBlock.setInfo("-")
    }

}
