/*
 * Callback object that writes each tab it receives into the shared MutableState, so composables
 * reading it recompose.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.runtime.MutableState

private class CurrentTabSetter(private val currentTab: MutableState<TabPage>) :
    (TabPage) -> Unit {
    override fun invoke(it: TabPage) {
        currentTab.value = it
    }
}
