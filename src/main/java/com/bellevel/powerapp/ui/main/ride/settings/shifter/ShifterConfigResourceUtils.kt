/*
 * Extension functions that turn each ShifterConfig Action, Up and Down value into a label from
 * Android string resources. Each when has no else branch, so a new value in any of these types
 * needs its own label branch here.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter

import android.content.res.Resources

import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.ShifterConfig

fun ShifterConfig.Action.getDisplayString(resources: Resources): String =
    when (this) {
        ShifterConfig.Action.NEW_LAP ->
            resources.getString(R.string.ride_controls_action_value_new_lap)
        ShifterConfig.Action.GEAR_ERGO_TOGGLE ->
            resources.getString(R.string.ride_controls_action_value_gear_ergo)
        ShifterConfig.Action.SWIPE_LEFT ->
            resources.getString(R.string.ride_controls_action_value_swipe_left)
        ShifterConfig.Action.SWIPE_RIGHT ->
            resources.getString(R.string.ride_controls_action_value_swipe_right)
    }

fun ShifterConfig.Up.getDisplayString(resources: Resources): String =
    when (this) {
        ShifterConfig.Up.CHAIN_RING ->
            resources.getString(R.string.ride_controls_up_value_chain_ring)
        ShifterConfig.Up.CASSETTE ->
            resources.getString(R.string.ride_controls_up_value_cassette)
        ShifterConfig.Up.LINEAR ->
            resources.getString(R.string.ride_controls_up_value_linear)
        // Swipe-left on the up control reuses the label of the swipe-left action.
        ShifterConfig.Up.SWIPE_LEFT ->
            resources.getString(R.string.ride_controls_action_value_swipe_left)
    }

fun ShifterConfig.Down.getDisplayString(resources: Resources): String =
    when (this) {
        ShifterConfig.Down.CHAIN_RING ->
            resources.getString(R.string.ride_controls_down_value_chain_ring)
        ShifterConfig.Down.CASSETTE ->
            resources.getString(R.string.ride_controls_down_value_cassette)
        ShifterConfig.Down.LINEAR ->
            resources.getString(R.string.ride_controls_down_value_linear)
        // Swipe-right on the down control reuses the label of the swipe-right action.
        ShifterConfig.Down.SWIPE_RIGHT ->
            resources.getString(R.string.ride_controls_action_value_swipe_right)
    }
