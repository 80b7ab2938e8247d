/*
 * Groups seven integer scores that together describe one training focus's emphasis.
 */
package com.bellevel.powerapp.core.model.focus

data class FocusAttribute(
    val highTorque: Int,
    val peakPower: Int,
    val anWorkCap: Int,
    val maxAerobicPower: Int,
    val ftp: Int,
    val aerobicThreshold: Int,
    val technique: Int,
)
