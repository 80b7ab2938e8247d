/*
 * Converts debug message format codes to enum values: 1 means String, and any other code means
 * Binary.
 */
package com.bellevel.powerapp.core.model

enum class DebugMessageFormat(val format: Int) {
    String(1),
    Binary(2);

    companion object {

        fun fromFormat(format: Int): DebugMessageFormat {
            return when (format) {
                1 -> String
                else -> Binary
            }
        }
    }
}
