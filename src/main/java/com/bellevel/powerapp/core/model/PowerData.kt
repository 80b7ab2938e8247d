/*
 * Builds the gradient, target power and gear indices to send, deciding through createFrom which of
 * them apply for the current ERGO and gearing state.
 */
package com.bellevel.powerapp.core.model

import com.bellevel.powerapp.communication.gearing.GearSelection
import com.bellevel.powerapp.communication.gearing.GearSelection.Dual
import com.bellevel.powerapp.communication.gearing.GearSelection.Linear
import com.bellevel.powerapp.communication.manager.MonitorManager.ErgoMode
import kotlin.jvm.JvmStatic

data class PowerData @JvmOverloads constructor(
    val gradient: Double? = null,
    val watts: Int? = null,
    val chainwheelGear: Int? = null,
    val cassetteGear: Int? = null,
) {

    companion object {
        // With ERGO enabled only the target power is sent; gears are left out.
        @JvmStatic
        fun createFrom(
            ergoMode: ErgoMode?,
            gearing: GearSelection?,
            simGradient: Float?,
        ): PowerData {
            // A null ergoMode counts as ERGO off. The gradient below is passed through in both
            // modes.
            val hasErgoTarget = ergoMode?.isEnabled == true
            return PowerData(
                gradient = simGradient?.toDouble(),
                watts = ergoMode?.takeIf { hasErgoTarget }?.targetPower,
                cassetteGear = when (gearing) {
                    is Dual -> gearing.cassetteIndex
                    is Linear -> gearing.index
                    null -> null
                }
                    .takeIf { hasErgoTarget.not() },
                chainwheelGear = when (gearing) {
                    is Dual -> gearing.chainRingIndex
                    is Linear -> 1
                    null -> null
                }
                    .takeIf { hasErgoTarget.not() },
            )
        }
    }
}
