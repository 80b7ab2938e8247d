/*
 * Holds one indexed view's enabled and visible flags, current value and overriding maximum.
 */
package com.bellevel.powerapp.ui.main.ride.training.view

data class SwitchPanelViewData(
    val viewIndex: Int,
    val enabled: Boolean,
    val visible: Boolean,
    val currentValue: Number,
    val overrideMaxValue: Number
)
