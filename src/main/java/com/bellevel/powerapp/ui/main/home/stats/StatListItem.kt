package com.bellevel.powerapp.ui.main.home.stats

/**
 * Represents a single [HomePageStat] item in the stat list, and indicates
 * the selection status of that item. An item is disabled if it should not be
 * selectable.
 */
data class StatListItem(
    val statInfo: StatInfo,
    val disabled: Boolean,
    val selected: Boolean
)
