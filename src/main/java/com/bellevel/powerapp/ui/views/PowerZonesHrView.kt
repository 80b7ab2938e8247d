/*
 * Renders a user's power and heart-rate training zones into an inflated layout of info rows, using
 * either the MMP or the FTP scheme. showPowerZonesFor picks the metric, falling back to MMP when
 * the user has none. It then runs two independent passes: power from mmp or ftp, and heart rate
 * from mhr or thr. Each pass first sets which extra rows are visible and then asks PowerMetric for
 * each row's text by zone index. A pass whose source value is null is skipped, so its rows keep
 * whatever they showed before.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.databinding.ViewPowerZoneHrBinding

/**
 * JvmOverloads generates the constructor overloads that XML inflation needs.
 */
class PowerZonesHrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPowerZoneHrBinding

    init {
        binding = ViewPowerZoneHrBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun showPowerZonesFor(user: User) {
        // A null metric falls back to MMP. For example, a user with no metric and mmp = 300 gets
        // the MMP scheme, with 300.0 passed to every power zone.
        val powerMetric = user.powerMetric ?: PowerMetric.MMP
        val isMmp = powerMetric == PowerMetric.MMP
        val powerValue = if (isMmp) user.mmp else user.ftp

        powerValue?.let {
            applyPowerViewVisibilities(isMmp)
            applyPowerValues(isMmp, powerMetric, it.toDouble())
        }

        // Heart rate follows the same metric choice as power: mhr for MMP, thr otherwise. It is
        // handled whether or not the power value was present.
        val heartValue = if (isMmp) user.mhr else user.thr
        heartValue?.let {
            applyHrVisibilities(isMmp)
            applyHrPowerValue(powerMetric,it.toDouble())
        }
    }

    private fun applyPowerValues(isMmp: Boolean, powerMetric: PowerMetric, powerValue: Double) {
        if (isMmp) {
            applyMmpPowerValue(powerMetric, powerValue)
        } else {
            applyFtpPowerValue(powerMetric, powerValue)
        }
    }

    private fun applyPowerViewVisibilities(isMmp: Boolean) {
        if (isMmp) {
            // Only MMP has the recovery and supra-maximal rows; FTP hides them with GONE so they
            // take no space.
            binding.profilePowerRecovery.visibility = View.VISIBLE
            binding.profilePowerSupraMax.visibility = View.VISIBLE
        } else {
            binding.profilePowerRecovery.visibility = View.GONE
            binding.profilePowerSupraMax.visibility = View.GONE
        }
    }

    /**
     * MMP fills eight rows, from index 0 (recovery) to index 7 (supra-maximal), each with a
     * generic zone label.
     */
    private fun applyMmpPowerValue(powerMetric: PowerMetric, powerValue: Double) {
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
     * FTP fills only indices 1 to 6 and swaps in descriptive labels; rows 0 and 7 are hidden and
     * not rewritten.
     */
    private fun applyFtpPowerValue(
        powerMetric: PowerMetric,
        powerValue: Double
    ) {
        updateZone(binding.profilePowerZoneOne, powerMetric, R.string.label_power_active_recovery, 1, powerValue)
        updateZone(binding.profilePowerZoneTwo, powerMetric, R.string.label_power_endurance, 2, powerValue)
        updateZone(binding.profilePowerZoneThree, powerMetric, R.string.label_power_tempo, 3, powerValue)
        updateZone(binding.profilePowerZoneFour, powerMetric, R.string.label_power_lactate_threshold, 4, powerValue)
        updateZone(binding.profilePowerZoneFive, powerMetric, R.string.label_power_VO2_max, 5, powerValue)
        updateZone(binding.profilePowerZoneSix, powerMetric, R.string.label_power_anaerobic_capacity, 6, powerValue)
    }


    private fun applyHrVisibilities(isMmp: Boolean) {
        if (isMmp) {
            binding.profileHrRecovery.visibility = View.VISIBLE
            binding.profileHrSupraMax.visibility = View.VISIBLE
            // applyHrPowerValue gives the HR supra-max row no zone index, so it gets a fixed
            // not-available text here instead.
            binding.profileHrSupraMax.setInfo(context.getString(R.string.label_na))
        } else {
            binding.profileHrRecovery.visibility = View.GONE
            binding.profileHrSupraMax.visibility = View.GONE
        }
    }

    /**
     * Writes indices 0 to 6 under either metric, so for FTP the hidden recovery row is still
     * updated. Only the value text of HR rows is set here, never their labels.
     */
    private fun applyHrPowerValue(powerMetric: PowerMetric, powerValue: Double) {
        updateHrZone(binding.profileHrRecovery, powerMetric, 0, powerValue)
        updateHrZone(binding.profileHrZoneOne, powerMetric, 1, powerValue)
        updateHrZone(binding.profileHrZoneTwo, powerMetric, 2, powerValue)
        updateHrZone(binding.profileHrZoneThree, powerMetric, 3, powerValue)
        updateHrZone(binding.profileHrZoneFour, powerMetric, 4, powerValue)
        updateHrZone(binding.profileHrZoneFive, powerMetric, 5, powerValue)
        updateHrZone(binding.profileHrZoneSix, powerMetric, 6, powerValue)
    }

    private fun updateZone(
        infoBlock: InfoBlockView,
        powerMetric: PowerMetric,
        labelResId: Int,
        index: Int,
        powerValue: Double
    ) {
        // The label is reset on every call because the same row carries different labels under MMP
        // and FTP.
        infoBlock.setLabel(labelResId)
        infoBlock.setInfo(powerMetric.getPowerZoneInfo(index, powerValue))
    }

    private fun updateHrZone(
        infoBlock: InfoBlockView,
        powerMetric: PowerMetric,
        index: Int,
        powerValue: Double
    ) {
        infoBlock.setInfo(powerMetric.getHrZoneInfo( index,powerValue))
    }

}
