/*
 * Exposes the plan list and turns repository deep links into navigation decisions for this list's
 * category. The items property wraps the inherited itemsFlow as LiveData. The deepLinkData
 * property maps each emitted deep link: links that are not plan links become null, and plan links
 * are checked against this list's category and resolved through planService into a backward,
 * forward or no-direction result. Both LiveData values are collected in viewModelScope.
 */
package com.bellevel.powerapp.ui.main.plans.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.trainingitem.list.TrainingItemListViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class PlanItemsViewModel @Inject constructor(
    override val deepLinkRepository: DeepLinkRepository,
    planService: PlanService,
    trainingService: TrainingService<Plan>,
    stateHandle: SavedStateHandle,
) : TrainingItemListViewModel<Plan>(trainingService, stateHandle), DeepLinkHandler<Plan> {
    val items: LiveData<List<Plan>> =
        itemsFlow.asLiveData(viewModelScope.coroutineContext)
    override val deepLinkData: LiveData<DeepLinkData<Plan>?> =
        deepLinkRepository.getDeepLink()
            .map { deepLink ->
                if (deepLink is DeepLink.Plans) {
                    val planCategoryId = deepLink.category
                    val parsedPlanId = planCategoryId?.planId
                    // The lookup runs only when the link carries a plan id; otherwise plan stays
                    // null.
                    val plan: Plan? = parsedPlanId?.let { planId -> planService.findPlan(planId) }
                    when {
                        // A link with no category, or one whose categoryId differs from
                        // category.id, sends the user back with nothing to complete. For example,
                        // categoryId 3 on a list whose category.id is 5 yields BACKWARD.
                        planCategoryId == null || planCategoryId.categoryId != category.id -> DeepLinkData<Plan>(
                            data = null,
                            direction = DeepLinkData.Direction.BACKWARD,
                            canComplete = false
                        )
                        // A matching category with a plan id that findPlan resolves advances
                        // forward to that plan.
                        planCategoryId.planId != null && plan != null -> DeepLinkData<Plan>(
                            data = plan,
                            direction = DeepLinkData.Direction.FORWARD,
                            canComplete = true
                        )
                        else -> {
                            // A matching category with no plan id, or with an id that findPlan
                            // could not resolve, completes without moving in either direction.
                            DeepLinkData<Plan>(
                                data = null,
                                direction = null,
                                canComplete = true
                            )
                        }
                    }
                } else {
                    // Deep links that are not plan links emit null, so this handler ignores them.
                    null
                }
            }.asLiveData(viewModelScope.coroutineContext)
}
