/*
 * Base view model for one category's item list. The category is read from saved state at
 * construction. A data source subscription, opened then and closed in onCleared, copies that
 * category's items into itemsFlow on each emission and clears the refreshing flag.
 * downloadTrainingItems sets the flag and starts a remote fetch, whose results arrive through that
 * subscription. The title, description, premium and image getters all read the fixed category.
 */
package com.bellevel.powerapp.ui.main.trainingitem.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.subscribeAndForget
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.core.model.list.TrainingItem
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.ui.utils.ImageProvider
import com.bellevel.powerapp.ui.utils.RefreshingListData
import kotlinx.coroutines.flow.MutableStateFlow

abstract class TrainingItemListViewModel<T : TrainingItem>(
    private val trainingService: TrainingService<T>,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Throws at construction if the "category" entry is absent, so the screen must be opened with
     * one.
     */
    val category: Category = savedStateHandle.get<Category>("category")!!

    protected val itemsFlow: MutableStateFlow<List<T>> = MutableStateFlow(emptyList())

    private val isRefreshingFlow = MutableStateFlow(false)
    val isRefreshing: LiveData<Boolean> = isRefreshingFlow.asLiveData(viewModelScope.coroutineContext)

    private val itemsSubscription = trainingService.trainingItemsDataSource
        .subscribe {
            // A map with no entry for this category yields an empty list rather than keeping the
            // previous items.
            val items = it[category]?.toList() ?: emptyList()
            itemsFlow.value = items
            isRefreshingFlow.value = false
        }

    override fun onCleared() {
        itemsSubscription.unsubscribe()
        super.onCleared()
    }

    fun getTitle(): String = with(category) { title }
    val description get() = with(category) { note }
    val premium get() = with(category) { isPremium }
    val image get() = category.image

    fun getRefreshingListData() = RefreshingListData(
        title = getTitle(),
        description = description,
        image = ImageProvider.Remote(image)
    )

    fun downloadTrainingItems(fullRefresh: Boolean) {
        isRefreshingFlow.value = true
        trainingService
            .fetchRemote(fullRefresh)
            .subscribeAndForget()
    }
}
