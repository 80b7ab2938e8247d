/*
 * Picks the drawable resource id of the bike picture for a monitor, or null when nothing fits.
 * Most bellevel types map straight to one image, while COMMERCIAL_MONITOR and PTS2 look at the
 * monitor's sub-type. A null sub-type, or any type or sub-type not listed, falls through to null.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.monitor.Monitor

object BikeImageMapper {

    fun getImage(monitor: Monitor): Int? {
        return when (monitor.bellevelType) {
            Monitor.BellevelType.ATOM -> R.drawable.img_bike_atom2017
            Monitor.BellevelType.MODEL_B -> R.drawable.img_bike_pro_trainer
            Monitor.BellevelType.ATOM_2020 -> R.drawable.img_bike_atom2020
            Monitor.BellevelType.PROTON -> R.drawable.img_bike_atom2020
            Monitor.BellevelType.AIR -> R.drawable.img_bike_nucleus
            Monitor.BellevelType.COMMERCIAL_MONITOR -> when (monitor.subType?.type) {
                Monitor.SubType.Type.Nucleus -> R.drawable.img_bike_nucleus
                Monitor.SubType.Type.AtomX -> R.drawable.img_bike_atomx
                else -> null
            }
            // PTS2 accepts more sub-types than COMMERCIAL_MONITOR: a PTS2 with sub-type Air gets
            // the nucleus image, while a commercial monitor with sub-type Air gets null.
            Monitor.BellevelType.PTS2 -> when (monitor.subType?.type) {
                Monitor.SubType.Type.Nucleus -> R.drawable.img_bike_nucleus
                Monitor.SubType.Type.AtomX -> R.drawable.img_bike_atomx
                Monitor.SubType.Type.Atom -> R.drawable.img_bike_atom2017
                Monitor.SubType.Type.Atom_2020 -> R.drawable.img_bike_atom2020
                Monitor.SubType.Type.Proton -> R.drawable.img_bike_atom2020
                Monitor.SubType.Type.AirPro, Monitor.SubType.Type.Air -> R.drawable.img_bike_nucleus
                else -> null
            }
            else -> null
        }
    }

}
