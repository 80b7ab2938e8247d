/*
 * Holds one export: text content for ZWO and ERG, and FIT messages for FIT.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import com.garmin.fit.Mesg

data class ExportFile(
    val type: ExportFileType,
    val filename: String,
    val stringContent: String? = null,
    val fitContent: List<Mesg>? = null,
)
