/*
 * Holds the string and drawable resource IDs that describe one stimulus tooltip, packed as a
 * Parcelable so it can travel in a Bundle. The companion keeps one prebuilt instance per
 * StimulusTooltip value, and getTooltipDialogInfo picks among them by key. Each call for the same
 * key returns the same shared object, so callers get equal and identical results.
 */
package com.bellevel.powerapp.ui.main.workouts

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.StimulusTooltip
import kotlinx.parcelize.Parcelize

/**
 * The Parcelable code is generated from the five constructor properties, so any new property is
 * parceled too.
 */
@Parcelize
data class TooltipDialogInfo(
    val tooltip: StimulusTooltip,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
) : Parcelable {
    /**
     * The private instances below are plain companion properties, set up once when the companion
     * is first used.
     */
    companion object {
        /**
         * Used as an expression with no else branch. A new StimulusTooltip constant therefore
         * fails to compile until it gets a branch here. For example, StimulusTooltip.MAP returns
         * the MAP instance, whose title is the map title string.
         */
        fun getTooltipDialogInfo(tooltip: StimulusTooltip) = when (tooltip) {
            StimulusTooltip.TECHNIQUE -> TECHNIQUE
            StimulusTooltip.FTP -> FTP
            StimulusTooltip.HIGH_TORQUE -> HIGH_TORQUE
            StimulusTooltip.MAP -> MAP
            StimulusTooltip.AEROBIC_THRESHOLD -> AEROBIC_THRESHOLD
            StimulusTooltip.PEAK_POWER -> PEAK_POWER
            StimulusTooltip.ANAEROBIC_WORK_CAPACITY -> ANAEROBIC_WORK_CAPACITY
        }

        /**
         * In each instance the tooltip field equals the key that selects it, so info.tooltip leads
         * back to the same entry. All four resource IDs follow that key's naming.
         */
        private val TECHNIQUE = TooltipDialogInfo(
            tooltip = StimulusTooltip.TECHNIQUE,
            title = R.string.physiological_stimulus_tooltip_technique_title,
            subtitle = R.string.physiological_stimulus_tooltip_technique_subtitle,
            description = R.string.physiological_stimulus_tooltip_technique_description,
            icon = R.drawable.hub_icons_stimulus_technique,
        )
        /**
         * Declared in a different order from the when branches; the order has no effect because
         * lookup is by name.
         */
        private val AEROBIC_THRESHOLD = TooltipDialogInfo(
            tooltip = StimulusTooltip.AEROBIC_THRESHOLD,
            title = R.string.physiological_stimulus_tooltip_aerobic_threshold_title,
            subtitle = R.string.physiological_stimulus_tooltip_aerobic_threshold_subtitle,
            description = R.string.physiological_stimulus_tooltip_aerobic_threshold_description,
            icon = R.drawable.hub_icons_stimulus_aerobic_threshold,
        )
        /**
         * Its resources follow the ftp naming used by the other entries.
         */
        private val FTP = TooltipDialogInfo(
            tooltip = StimulusTooltip.FTP,
            title = R.string.physiological_stimulus_tooltip_ftp_title,
            subtitle = R.string.physiological_stimulus_tooltip_ftp_subtitle,
            description = R.string.physiological_stimulus_tooltip_ftp_description,
            icon = R.drawable.hub_icons_stimulus_ftp,
        )
        /**
         * Its resources follow the map naming used by the other entries.
         */
        private val MAP = TooltipDialogInfo(
            tooltip = StimulusTooltip.MAP,
            title = R.string.physiological_stimulus_tooltip_map_title,
            subtitle = R.string.physiological_stimulus_tooltip_map_subtitle,
            description = R.string.physiological_stimulus_tooltip_map_description,
            icon = R.drawable.hub_icons_stimulus_map,
        )
        /**
         * Same layout as the other entries, for the anaerobic work capacity key.
         */
        private val ANAEROBIC_WORK_CAPACITY = TooltipDialogInfo(
            tooltip = StimulusTooltip.ANAEROBIC_WORK_CAPACITY,
            title = R.string.physiological_stimulus_tooltip_anaerobic_work_capacity_title,
            subtitle = R.string.physiological_stimulus_tooltip_anaerobic_work_capacity_subtitle,
            description = R.string.physiological_stimulus_tooltip_anaerobic_work_capacity_description,
            icon = R.drawable.hub_icons_stimulus_anaerobic_work_capacity,
        )
        /**
         * Same layout as the other entries, for the peak power key.
         */
        private val PEAK_POWER = TooltipDialogInfo(
            tooltip = StimulusTooltip.PEAK_POWER,
            title = R.string.physiological_stimulus_tooltip_peak_power_title,
            subtitle = R.string.physiological_stimulus_tooltip_peak_power_subtitle,
            description = R.string.physiological_stimulus_tooltip_peak_power_description,
            icon = R.drawable.hub_icons_stimulus_peak_power,
        )
        /**
         * Same layout as the other entries, for the high torque key.
         */
        private val HIGH_TORQUE = TooltipDialogInfo(
            tooltip = StimulusTooltip.HIGH_TORQUE,
            title = R.string.physiological_stimulus_tooltip_high_torque_title,
            subtitle = R.string.physiological_stimulus_tooltip_high_torque_subtitle,
            description = R.string.physiological_stimulus_tooltip_high_torque_description,
            icon = R.drawable.hub_icons_stimulus_high_torque,
        )
    }
}
