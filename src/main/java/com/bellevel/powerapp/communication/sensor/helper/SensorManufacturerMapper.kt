/*
 * Turns numeric manufacturer codes from ANT+ and BLE sensors into display names through two
 * separate tables, because one code can name different makers on each: 1 is Garmin on ANT+ but
 * Nokia on BLE. An unknown code is logged as a warning and yields an empty string, not null or an
 * exception.
 */
package com.bellevel.powerapp.communication.sensor.helper

import com.bellevel.powerapp.common.logger.TLog

object SensorManufacturerMapper {

    /**
     * JvmStatic lets Java callers invoke this as a static method instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun mapAntIdToManufacturer(id: Int): String =
        when (id) {
            // Every code appears once, so branch order does not matter; several codes can share a
            // name, such as 58 and 73 for Bellevel.
            1, 2 -> "Garmin"
            20 -> "Cardiosport"
            32 -> "Wahoo"
            51 -> "4iiii"
            58, 73 -> "Bellevel"
            59 -> "Mio"
            60 -> "Rotor"
            63 -> "Specialized"
            67 -> "Bkool"
            68 -> "Cateye"
            69 -> "Stages"
            70 -> "SIGMA SPORT"
            71 -> "TomTom"
            82 -> "Wellgo"
            86 -> "Elite"
            89 -> "Tacx"
            97 -> "MiPulse"
            3 -> "Zephyr"
            123 -> "Polar"
            23 -> "Suunto"
            258 -> "Lezyne"
            268 -> "SRAM"
            else -> {
                // The code fills the {0} placeholder, so the log shows which value was unmatched.
                TLog.w("Unknown ANT(+) manufacturer code: {0}", id)
                ""
            }
        }

    @JvmStatic
    fun mapBleIdToManufacturer(id: Int): String =
        when (id) {
            // These are BLE company identifiers, so the same maker has other numbers here, such as
            // Garmin as 135 rather than 1 or 2.
            1 -> "Nokia"
            6 -> "Microsoft"
            8 -> "Motorola"
            76 -> "Apple"
            135 -> "Garmin"
            107, 209 -> "Polar"
            117 -> "Samsung"
            138 -> "Jawbone"
            159 -> "Suunto"
            195 -> "adidas"
            223 -> "Misfit"
            224 -> "Google"
            256 -> "TomTom"
            301 -> "Sony"
            398 -> "Fitbit"
            508 -> "Wahoo"
            570 -> "Bellevel"
            749 -> "HTC"
            754 -> "GoPro"
            803 -> "Rotor"
            911 -> "Xiaomi"
            1023 -> "Withings"
            1098 -> "Shimano"
            else -> {
                TLog.w("Unknown BLE manufacturer code: {0}", id)
                ""
            }
        }
}
