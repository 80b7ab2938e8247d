/*
 * Holds display values for the current and next workout segment: power, heart rate, cadence,
 * duration, FTP, position, lap data and segment tags. Every field defaults to null, so callers set
 * only what is known.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.core.model.SegmentTag

data class SegmentData(
    val currentPower: Int? = null,
    val currentHr: Int? = null,
    val currentCadence: Int? = null,
    val currentDuration: Int? = null,
    val currentFtp: Double? = null,
    val currentSegmentPosition: Int? = null,

    val nextPower: Int? = null,
    val nextHr: Int? = null,
    val nextCadence: Int? = null,
    val nextDuration: Int? = null,
    val nextFtp: Double? = null,
    val nextSegmentPosition: Int? = null,

    val nextLapNumber: Int? = null,
    val currentLapDuration: Int? = null,
    val nextLapDuration: Int? = null,
    val currentType: SegmentTag? = null,
    val nextType: SegmentTag? = null,
)
