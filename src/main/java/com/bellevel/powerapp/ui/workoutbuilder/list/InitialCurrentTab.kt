/*
 * Factory object; each call returns a new MutableState whose starting tab is MyWorkouts.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object InitialCurrentTab : () -> MutableState<TabPage> {
    override fun invoke(): MutableState<TabPage> {
        return mutableStateOf(TabPage.MyWorkouts)
    }
}
