/*
 * Base view model for a category screen that turns the training service's item data source into a
 * list of category cells and a refreshing flag. The data source subscription opens when the
 * instance is built and closes in onCleared. Each emission takes the map's keys as the categories
 * and ends any refresh. downloadTrainingItems raises the flag and starts a remote fetch, whose
 * results reach the screen only through that same subscription. Subclasses read deepLink and may
 * override categories or push into categoriesFlow.
 */
package com.bellevel.powerapp.ui.main.trainingitem.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.subscribeAndForget
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.core.model.list.TrainingItem
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.utils.RefreshingListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

abstract class TrainingItemCategoryViewModel<T : TrainingItem>(
    private val deepLinkRepository: DeepLinkRepository,
    private val trainingService: TrainingService<T>
) : ViewModel() {
    protected val deepLink: Flow<DeepLink?> = deepLinkRepository.getDeepLink()

    protected val categoriesFlow: MutableStateFlow<List<Category>> = MutableStateFlow(emptyList())
    /**
     * Each Category becomes one CategoryCellModel in the same order, and an empty map gives an
     * empty list.
     */
    open val categories: LiveData<List<CategoryCell>> = categoriesFlow
        .map { categories ->
            categories.map { category ->
                CategoryCell.CategoryCellModel(
                    category
                )
            }
        }
        .asLiveData(viewModelScope.coroutineContext)

    private val isRefreshingFlow = MutableStateFlow(false)
    val isRefreshing: LiveData<Boolean> = isRefreshingFlow.asLiveData(viewModelScope.coroutineContext)

    abstract val refreshingListData: RefreshingListData

    private val trainingItemsSubscription =
        trainingService.trainingItemsDataSource
            .subscribe {
                // The refresh ends when the data source emits, not when fetchRemote returns.
                isRefreshingFlow.value = false
                categoriesFlow.value = it.keys.toList()
            }

    override fun onCleared() {
        trainingItemsSubscription.unsubscribe()
        super.onCleared()
    }

    fun consumeDeepLink() {
        deepLinkRepository.consumeActiveDeepLink()
    }

    fun downloadTrainingItems(fullRefresh: Boolean) {
        isRefreshingFlow.value = true
        trainingService
            .fetchRemote(fullRefresh)
            .subscribeAndForget()
    }
}
