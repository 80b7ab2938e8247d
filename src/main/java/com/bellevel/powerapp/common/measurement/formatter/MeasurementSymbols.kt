/*
 * String resource ids for unit labels, which formatters resolve to text through Context.getString.
 */
package com.bellevel.powerapp.common.measurement.formatter

import androidx.annotation.StringRes

data class MeasurementSymbols(
    @StringRes val distanceMinorSymbol: Int,
    @StringRes val distanceMajorSymbol: Int,
    @StringRes val speedSymbol: Int,
    @StringRes val weightSymbol: Int,
)
