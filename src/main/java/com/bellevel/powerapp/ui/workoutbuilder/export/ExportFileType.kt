/*
 * Lists the export formats, each with its file extension including the dot.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

enum class ExportFileType(val ext: String) {
    ZWO(".zwo"),
    FIT(".fit"),
    ERG(".erg")
}
