/*
 * Converts debug message type codes to enum values: 1 is Info, 2 is Warning, and any other code
 * becomes Error.
 */
package com.bellevel.powerapp.core.model

enum class DebugMessageType(val type: Int) {
    Info(1),
    Warning(2),
    Error(3);

    companion object {

        fun fromType(type: Int): DebugMessageType {
            return when(type) {
                1 -> Info
                2 -> Warning
                else -> Error
            }
        }
    }
}
