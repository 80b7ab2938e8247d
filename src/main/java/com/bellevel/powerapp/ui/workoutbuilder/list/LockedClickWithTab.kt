/*
 * Adapts a two-argument locked-click handler to one argument. It reads currentTab.value at click
 * time, so it reports the tab shown when clicked.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.runtime.MutableState

private class LockedClickWithTab(
    private val onLockedClick: (SubscribeCtaContext, TabPage) -> Unit,
    private val currentTab: MutableState<TabPage>,
) : (SubscribeCtaContext) -> Unit {
    override fun invoke(it: SubscribeCtaContext) {
        onLockedClick(it, currentTab.value)
    }
}
