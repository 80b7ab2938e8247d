/*
 * Gives each ride-mode control the string resource of its panel title; the JvmName fixes the
 * Java-facing class name of this top-level property.
 */
@file:JvmName("RideActivityViewModelKt")

package com.bellevel.powerapp.ui.main.ride.training

import androidx.annotation.StringRes

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.communication.manager.training.ride.DualRideControl
import com.bellevel.powerapp.core.communication.manager.training.ride.LinearRideControl
import com.bellevel.powerapp.core.communication.manager.training.ride.RideModeControl

/**
 * The when has no else branch, so a new RideModeControl subtype needs its own branch here.
 */
@get:StringRes
val RideModeControl.titleId: Int
    get() = when (this) {
        is LinearRideControl.Ergo -> R.string.label_target_power
        is LinearRideControl.Gears -> R.string.label_gear
        is DualRideControl.Cassette -> R.string.label_cassette
        is DualRideControl.ChainRing -> R.string.label_chainring
    }
