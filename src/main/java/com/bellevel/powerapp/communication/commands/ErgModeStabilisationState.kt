/*
 * Maps the on/off stabilisation flag to its wire byte and back.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.common.logger.TLog

enum class ErgModeStabilisationState(val value: Byte) {
    OFF(0),
    ON(1);

    fun toBoolean() = when (this) {
        OFF -> false
        ON -> true
    }

    companion object {
        @JvmStatic // for Java interop
        fun getForValue(value: Byte) = values().find { it.value == value }.also {
            if (it == null) TLog.e("Could not parse ${ErgModeStabilisationState::class.java.simpleName} $value")
        }
    }
}
