/*
 * Supplies a fresh Compose MutableState<Boolean>, starting false, each time this object is
 * invoked.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SegmentEditClickedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
