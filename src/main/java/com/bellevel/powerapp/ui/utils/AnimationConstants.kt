/*
 * Holds a shared animation duration of 400 milliseconds as a compile-time constant.
 */
package com.bellevel.powerapp.ui.utils

class AnimationConstants {
    companion object {
        const val MEDIUM_DURATION_MILLIS = 400
    }
}
