/*
 * Lists the two accepted import formats, keyed by file extension.
 */
package com.bellevel.powerapp.ui.workoutbuilder.importing

enum class ImportFileType(val ext: String) {
    MRC("mrc"),
    ERG("erg")
}
