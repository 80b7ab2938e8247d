/*
 * Maps eco-design states to their wire bytes, parses received bytes back to states, and toggles
 * between the two states.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.common.logger.TLog

enum class EcoDesignState(val value: Byte) {
    HOME(1),
    COMMERCIAL(2);

    companion object {
        @JvmStatic // for Java interop
        fun getForValue(value: Byte) = values().find { it.value == value }.also {
            if (it == null) TLog.e("Could not parse ${EcoDesignState::class.java.simpleName} $value")
        }

        @JvmStatic // for Java interop
        fun nextState(current: EcoDesignState?) = when (current) {
            HOME -> COMMERCIAL
            COMMERCIAL -> HOME
            else -> HOME
        }
    }
}
