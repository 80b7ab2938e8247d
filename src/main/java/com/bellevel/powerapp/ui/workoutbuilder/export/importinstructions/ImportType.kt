/*
 * Names six import targets, each holding the drawable resource id of its icon; Devices uses the
 * generic export icon.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

import com.bellevel.powerapp.R

enum class ImportType(val icon: Int) {
    Zwift(R.drawable.ic_zwift),
    Fulgaz(R.drawable.ic_fulgaz),
    Rouvy(R.drawable.ic_rouvy),
    TrainerRoad(R.drawable.ic_trainer_road),
    Garmin(R.drawable.ic_garmin),
    Devices(R.drawable.ic_generic_export)
}
