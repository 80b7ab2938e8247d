/*
 * Holds the stat picked in the list dialog and commits it when the dialog closes. The mode comes
 * from the navigation arguments: Add inserts a new stat, and Replace swaps out a starting stat.
 * statListItems combines every stat with the current selection and marks the matching item as
 * selected. selectStat changes the selection, and onClose passes it to StatsUseCase.
 */
package com.bellevel.powerapp.ui.main.home.stats

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.HomePageStat
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class StatsListViewModel @Inject constructor(
    private val statsUseCase: StatsUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private sealed class Mode {
        object Add : Mode()
        data class Replace(val startingStat: HomePageStat) : Mode()
    }

    private val mode: Mode
    private val selection = MutableStateFlow<HomePageStat?>(null)

    val statListItems: LiveData<List<StatListItem>>

    init {
        val args = StatsListDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)

        mode = when(args.operation) {
            StatOperation.ADD -> Mode.Add
            // REPLACE requires selectedStat in the arguments; the !! throws if it is absent.
            StatOperation.REPLACE -> Mode.Replace(args.selectedStat!!.stat)
        }

        // Replace starts with its original stat preselected, while Add starts empty, so closing
        // before any tap commits nothing.
        selection.value = when(mode) {
            Mode.Add -> null
            is Mode.Replace -> mode.startingStat
        }

        statListItems = combine(statsUseCase.allStats, selection) { items, selection ->
            items.map { item ->
                if (item.statInfo.stat === selection ) {
                    item.copy(selected = true)
                } else {
                    item
                }
            }
        }.asLiveData(viewModelScope.coroutineContext)
    }

    @get:StringRes
    val titleId: Int
        get() = when(mode) {
            Mode.Add -> R.string.edit_stats_add_title
            is Mode.Replace -> R.string.edit_stats_replace_title
        }

    fun selectStat(homePageStat: HomePageStat) {
        selection.value = homePageStat
    }

    fun onClose() {
        // With no selection, for example Add with no tap, closing returns without saving.
        val newSelection = selection.value ?: return

        when(mode) {
            Mode.Add -> {
                statsUseCase.addStat(newSelection)
            }
            is Mode.Replace -> {
                // If the user picks the starting stat again, this reference check skips the
                // replace call.
                if (mode.startingStat !== newSelection) {
                    statsUseCase.replaceStat(mode.startingStat, newSelection)
                }
            }
        }

    }
}
