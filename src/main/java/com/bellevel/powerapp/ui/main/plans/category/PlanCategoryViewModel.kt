/*
 * Gives the plans category screen its header text and image, and turns the current deep link into
 * a category target. It extends the shared category view model for plans and combines the
 * deep-link flow with the loaded categories. The result is exposed as LiveData for the fragment to
 * observe.
 */
package com.bellevel.powerapp.ui.main.plans.category

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.trainingitem.category.TrainingItemCategoryViewModel
import com.bellevel.powerapp.ui.utils.ImageProvider
import com.bellevel.powerapp.ui.utils.RefreshingListData

import javax.inject.Inject

import kotlinx.coroutines.flow.combine

class PlanCategoryViewModel @Inject constructor(
    override val deepLinkRepository: DeepLinkRepository,
    private val resources: Resources,
    trainingService: TrainingService<Plan>,
) : TrainingItemCategoryViewModel<Plan>(deepLinkRepository, trainingService),
    DeepLinkHandler<Category> {

    override val deepLinkData: LiveData<DeepLinkData<Category>?> =
        combine(deepLink, categoriesFlow) { deepLink, categories ->
            if (deepLink !is DeepLink.Plans) {
                null
            } else {
                // Matches the linked category id against the loaded list; for example, with
                // categories 3 and 5 and a link to 5, category 5 is picked.
                val category = categories.find { it.id == deepLink.category?.categoryId }
                when {
                    category == null -> DeepLinkData<Category>(null, null, true)
                    // A plan id is present, so the flag is false and the link goes on past the
                    // category.
                    deepLink.category?.planId != null -> DeepLinkData(category, DeepLinkData.Direction.FORWARD, false)
                    // Without a plan id the category itself is the link's final target
                    else -> DeepLinkData(category, DeepLinkData.Direction.FORWARD, true)
                }
            }
        }.asLiveData(viewModelScope.coroutineContext)

    val title: String
        get() = resources.getString(R.string.header_plans_title)

    val description: String
        get() = resources.getString(R.string.header_plans_description)

    /**
     * Builds a new header object from the current title and description on every read.
     */
    override val refreshingListData: RefreshingListData
        get() = RefreshingListData(
            title, description, ImageProvider.Local(R.drawable.header_image_plans)
        )
}
