/*
 * Declares the home stats contract: flows for the user's stats section, which may be null, and all
 * selectable stats, plus commands to add, replace or remove stats, toggle edit mode and flag
 * sizing failures.
 */
package com.bellevel.powerapp.ui.main.home.stats

import com.bellevel.powerapp.core.model.HomePageStat
import com.bellevel.powerapp.ui.main.home.HomeItem
import kotlinx.coroutines.flow.Flow

interface StatsUseCase {
    val userStats: Flow<HomeItem.Stats?>
    val allStats: Flow<List<StatListItem>>
    fun onStatPressed(statTracker: StatTracker): StatModal
    fun addStat(stat: HomePageStat)
    fun replaceStat(oldStat: HomePageStat, newStat: HomePageStat)
    fun removeStat(stat: HomePageStat)
    fun toggleEditMode()
    fun statSizingFailed(largerStat: StatTracker.StatValue)

    /**
     * The result of onStatPressed: the modal to open for adding a new stat, swapping out an
     * existing one, or showing its tooltip.
     */
    sealed class StatModal {
        object AddStat : StatModal()
        data class ReplaceStat(val oldStat: StatInfo) : StatModal()
        data class Tooltip(val stat: StatInfo) : StatModal()
    }
}
