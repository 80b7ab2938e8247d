/*
 * Builds the home screen's stats block from the current user's selected stats, and edits that
 * selection in the user's local settings. User data feeds a combined flow that turns each selected
 * stat into a tracker, gives every tracker the same sizing info and pads the list with an empty
 * slot. A second combine adds the edit-mode button text. Edit mode and an override title stat live
 * in in-memory state flows, while adds, removals and replacements go through the user service and
 * come back through the user flow.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.content.res.Resources
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.model.HomePageStat
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.home.HomeItem
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCase.StatModal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class StatsUseCaseImpl @Inject constructor(
    private val userService: UserService,
    statRenderer: StatRenderer,
    resources: Resources
) : StatsUseCase {
    private val isInEditMode = MutableStateFlow(false)
    private val currentUserFlow = userService.currentUserObservable.asFlow().map { it.user }
    /**
     * Null when there is no user or no stored selection, and sizedStats then emits null.
     */
    private val selectedStats: Flow<List<HomePageStat>?> =
        currentUserFlow.map { it?.localSettings?.selectedStats }
    /**
     * Set by statSizingFailed; while non-null, its title replaces the longest-string title as
     * largestTitleId for every tracker.
     */
    private val largerTitleStat = MutableStateFlow<StatTracker.StatValue?>(null)
    private val sizedStats: Flow<List<StatTracker>?> = combine(
        selectedStats,
        currentUserFlow,
        isInEditMode,
        largerTitleStat
    ) { selected, user, editMode, largerStat ->
        if (selected == null || user == null) return@combine null
        selected
            .map { stat -> stat.toStat(user, statRenderer, editMode) }
            .let { statTrackers ->
                if (statTrackers.isNotEmpty()) {
                    // every tracker shares the sizing of the longest title, values and unit
                    statTrackers.map { tracker ->
                        val smallStats = statTrackers.filter { it.value.smallText }.takeIf { it.isNotEmpty() }
                        val nonSmallStats = statTrackers.filter { !it.value.smallText }.takeIf { it.isNotEmpty() }
                        tracker.copy(
                            sizingInfo = StatTracker.SizingInfo(
                                largestTitleId = largerStat?.info?.title ?: statTrackers.maxByOrNull {
                                    resources.getString(it.info.title).length
                                }!!.info.title,
                                largestValue = nonSmallStats?.maxByOrNull {
                                    it.value.string.length
                                }?.value,
                                largestValueUnitId = statTrackers.maxByOrNull {
                                    it.value.string.length
                                }!!.info.unit,
                                largestSmallValue = smallStats?.maxByOrNull {
                                    it.value.string.length
                                }?.value
                            )
                        )
                    }
                } else statTrackers
            }
            .let { statTrackers ->
                // if there is still space, fill in with empty stat trackers
                if (statTrackers.size < MAX_STAT_COUNT) {
                    // Only one Empty is appended, so two selected stats give three items, not
                    // four; it copies the first tracker's sizing, or null when the list is empty.
                    statTrackers + StatTracker.Empty(statTrackers.firstOrNull()?.sizingInfo)
                } else statTrackers
            }
    }
    override val userStats: Flow<HomeItem.Stats?> = sizedStats.combine(isInEditMode) { stats, editMode ->
        stats?.let {
            HomeItem.Stats(
                stats = it,
                allowEdit = it.any { it !is StatTracker.Empty },
                ctaTextId = if (editMode) R.string.Done else R.string.stats_edit_cta
            )
        }
    }

    override val allStats: Flow<List<StatListItem>> = selectedStats.map { selectedStats ->
        HomePageStat.values().map {
            // Lists every HomePageStat value and marks it selected if it is stored; a null
            // selection marks none, and disabled is always false.
            StatListItem(it.toInfo(), selected = (selectedStats ?: listOf()).contains(it), disabled = false)
        }
    }

    init {
        // Runs on every user emission; defaults are written once because
        // initialiseDefaultsIfNeeded checks for null again inside the settings update.
        currentUserFlow.onEach {
            if (it != null && it.localSettings.selectedStats == null) {
                initialiseDefaultsIfNeeded()
            }
        }.launchIn(CoroutineScope(Dispatchers.Main))
        sizedStats.combine(largerTitleStat) { allStats, largerTitleStat ->
            // reset large title stat when the sizing needs to be removed
            if (largerTitleStat != null && allStats?.none {
                    it is StatTracker.StatValue && it.info.title == largerTitleStat.info.title
                } != false) {
                this.largerTitleStat.value = null
            }
        }.launchIn(CoroutineScope(Dispatchers.Main))
    }

    private fun initialiseDefaultsIfNeeded() {
        userService.modifyLocalSettings {
            if (it.selectedStats == null) {
                it.copy(selectedStats = DEFAULT_STATS)
            } else it
        }
    }

    /**
     * Storing the stat re-runs sizedStats, so every tracker picks up this title as the largest.
     */
    override fun statSizingFailed(largerStat: StatTracker.StatValue) {
        largerTitleStat.value = largerStat
    }

    /**
     * In edit mode, tapping a stat asks for its replacement, otherwise for its tooltip; an Empty
     * slot always offers adding.
     */
    override fun onStatPressed(statTracker: StatTracker): StatModal {
        return when (statTracker) {
            is StatTracker.StatValue -> {
                if (statTracker.editMode) {
                    StatModal.ReplaceStat(statTracker.info)
                } else {
                    StatModal.Tooltip(statTracker.info)
                }
            }

            is StatTracker.Empty -> StatModal.AddStat
        }
    }

    override fun addStat(stat: HomePageStat) {
        modifyPersistentStats {
            // Keeps at most MAX_STAT_COUNT entries and no duplicates; with four stats already
            // stored, the list is returned unchanged.
            if (it.size < MAX_STAT_COUNT && !it.contains(stat)) {
                it + stat
            } else {
                it
            }
        }
    }

    override fun removeStat(stat: HomePageStat) {
        modifyPersistentStats {
            it.filter { it != stat }
        }
    }

    override fun replaceStat(oldStat: HomePageStat, newStat: HomePageStat) {
        modifyPersistentStats {
            // Skips the swap if newStat is already selected, which keeps entries unique; oldStat's
            // position is kept.
            if (it.contains(newStat)) it else it.map { if (it == oldStat) newStat else it }
        }
    }

    override fun toggleEditMode() {
        // Toggling changes both the trackers' edit flags and the button text.
        isInEditMode.update { !it }
    }

    private fun modifyPersistentStats(transform: (List<HomePageStat>) -> List<HomePageStat>) {
        userService.modifyLocalSettings {
            // The transform only runs on a non-null selection, so adds and removals before
            // defaults exist leave it null.
            it.copy(selectedStats = it.selectedStats?.let(transform))
        }
    }

    companion object {
        val DEFAULT_STATS = listOf(
            HomePageStat.THR,
            HomePageStat.POWER_PER_KILO,
            HomePageStat.FTP,
            HomePageStat.LIFETIME_SESSIONS
        )

        const val MAX_STAT_COUNT = 4
    }

}
