/*
 * Builds the workout category screen's state by merging the current user with the loaded
 * categories into an ordered list of cells, and by merging incoming deep links with the same
 * categories into navigation targets. Both outputs are flows turned into LiveData in
 * viewModelScope, so they re-emit whenever either source emits. The category list passes through a
 * filter that hides every 'my first rides' category, or all but one while the user is inside the
 * first-ride period. The nested enum picks the kept one from the user's power-to-weight score and
 * gender. Header text and image are read from resources on each access.
 */
package com.bellevel.powerapp.ui.main.workouts.category

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCase
import com.bellevel.powerapp.ui.main.trainingitem.category.CategoryCell
import com.bellevel.powerapp.ui.main.trainingitem.category.TrainingItemCategoryViewModel
import com.bellevel.powerapp.ui.utils.ImageProvider
import com.bellevel.powerapp.ui.utils.RefreshingListData
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.combine

/**
 * deepLink and categoriesFlow are not declared here and come from the supertypes; this class only
 * shapes how they are presented.
 */
class WorkoutCategoryViewModel @Inject constructor(
    override val deepLinkRepository: DeepLinkRepository,
    private val showWorkoutBuilderUseCase: ShowWorkoutBuilderUseCase,
    private val userService: UserService,
    private val preferences: BellevelUserPreferences,
    private val resources: Resources,
    trainingService: TrainingService<Workout>,
) :
    TrainingItemCategoryViewModel<Workout>(deepLinkRepository, trainingService),
    DeepLinkHandler<WorkoutCategoryViewModel.WorkoutDeepLink> {

    /**
     * Re-evaluated on every emission of either flow, so a link that arrives before the categories
     * is resolved again once the list arrives. Any link other than a workouts link maps to null.
     */
    override val deepLinkData = deepLink.combine(this.categoriesFlow) { link, list ->
        when (link) {
            is DeepLink.Workouts -> {
                // A workouts link with no inner target (null) falls into the category branch
                // below.
                when (val workoutLink = link.category) {
                    is DeepLink.Workouts.WorkoutDeepLink.CustomWorkout -> DeepLinkData<WorkoutDeepLink>(
                        WorkoutDeepLink.CustomWorkout(workoutLink.workoutId),
                        DeepLinkData.Direction.FORWARD,
                        true
                    )

                    is DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory, null -> {
                        // When the link has no target, the safe cast yields null, so each category
                        // id is compared against null.
                        val category = list.find { category ->
                            category.id == (workoutLink as? DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory)?.categoryId
                        }
                        // An unknown or missing category produces data with no target and no
                        // direction.
                        if (category == null) {
                            DeepLinkData<WorkoutDeepLink>(null, null, true)
                        } else {
                            // The last flag is false only when the link also names a workout
                            // inside the found category. A category-only link sets it to true.
                            if ((workoutLink as? DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory)?.workoutId != null) {
                                DeepLinkData<WorkoutDeepLink>(
                                    WorkoutDeepLink.CategoryLink(category),
                                    DeepLinkData.Direction.FORWARD,
                                    false
                                )
                            } else {
                                DeepLinkData<WorkoutDeepLink>(
                                    WorkoutDeepLink.CategoryLink(category),
                                    DeepLinkData.Direction.FORWARD,
                                    true
                                )
                            }
                        }
                    }
                }
            }
            else -> null
        }
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Delegates on every read rather than caching the use case's answer.
     */
    val shouldShowWorkoutBuilder: Boolean
        get() = showWorkoutBuilderUseCase.shouldShowWorkoutBuilder

    /**
     * The order is fixed: the large builder cell first, then the filtered categories in their
     * source order, then the custom-workouts cell last. The list is recomputed whenever the user
     * or the category list emits.
     */
    override val categories = userService.currentUserObservable.asFlow()
        .combine(categoriesFlow) { user, categories ->
            val customCategories = listOfNotNull(
                CategoryCell.CustomLargeCellModel(
                    R.string.workout_builder_category_large_title,
                    R.string.workout_builder_category_large_desc,
                    CategoryCell.Type.CustomWorkout
                )
            )
            // If user.user is null, every 'my first rides' category is removed.
            val categoriesList = withUnwantedRemoved(categories, user.user)
                .map { CategoryCell.CategoryCellModel(it) }

            customCategories +
                    categoriesList +
                    listOfNotNull(
                        CategoryCell.CustomCellModel(
                            R.string.workout_builder_custom_workouts,
                            R.drawable.ic_pencil, CategoryCell.Type.CustomWorkout
                        )
                    )
        }.asLiveData(viewModelScope.coroutineContext)

    // Hides all "my first rides" categories, except the one matching the user's fitness level
    // while the user's first-ride period has not yet expired.
    private fun withUnwantedRemoved(categoryList: List<Category>, user: User?): List<Category> {
        // This is the fallback result, with all three first-ride ids stripped.
        val removeUnwanted = categoryList.filterNot { it.id in CategoryConstants.unwantedCategories }
        // Yields the user's first-ride category, or null if any profile field is missing, the
        // expiry is unset or past, or the score is negative. A null result falls through to
        // removeUnwanted.
        val removedUnwantedMyFirstRidesCategories = user?.let { user ->
            val ftp = user.ftp
            val weight = user.weight
            val gender = user.gender
            val userId = user.id

            if (ftp != null && weight != null && gender != null && userId != null) {
                val expiryDate = preferences.getUserFirstRideExpiryDate(userId)
                // For example, a male user with ftp 250 and weight 80 scores 3.125. That is above
                // 2.764 and at most 4.018, giving TWO.
                val calculatedCategory = MyFirstRidesCategory.calculateMyFirstRidesCategory(ftp / weight, gender)

                // The expiry must be strictly later than now, so a date equal to now counts as
                // expired.
                if (expiryDate != null && expiryDate > Date()) {
                    calculatedCategory
                } else {
                    null
                }
            } else {
                null
            }
        }?.let {
            // Filters the original list, not removeUnwanted, so only the other two first-ride ids
            // are dropped. With TWO, 'my-first-rides-2-3' stays.
            val unwantedCategoriesForCurrentUser = getUnwantedCategories(it)
            categoryList.filterNot { category -> category.id in unwantedCategoriesForCurrentUser }
        } ?: removeUnwanted

        return removedUnwantedMyFirstRidesCategories
    }

    private fun getUnwantedCategories(myFirstRidesCategory: MyFirstRidesCategory?): List<String> {
        // Each case leaves its matching id out of the removal list. The null case removes nothing,
        // though the caller here only passes non-null values.
        return when (myFirstRidesCategory) {
            MyFirstRidesCategory.ONE -> CategoryConstants.unwantedCategories.filter {
                it != CategoryConstants.ZeroToOne
            }

            MyFirstRidesCategory.TWO -> CategoryConstants.unwantedCategories.filter {
                it != CategoryConstants.TwoToThree
            }

            MyFirstRidesCategory.THREE -> CategoryConstants.unwantedCategories.filter {
                it != CategoryConstants.FourToFive
            }

            null -> emptyList()
        }
    }

    /**
     * Looked up on each access, not stored.
     */
    val title: String
        get() = resources.getString(R.string.header_workouts_title)

    val description: String
        get() = resources.getString(R.string.header_workouts_description)

    /**
     * Builds a new header model on each read from the title, the description and a local header
     * image.
     */
    override val refreshingListData: RefreshingListData
        get() = RefreshingListData(
            title, description,
            ImageProvider.Local(R.drawable.header_image_workouts)
        )

    /**
     * These are the navigation targets emitted through deepLinkData: either a custom workout by id
     * or a resolved category object.
     */
    sealed class WorkoutDeepLink {
        data class CustomWorkout(val id: String?) : WorkoutDeepLink()
        data class CategoryLink(val category: Category) : WorkoutDeepLink()
    }

    object CategoryConstants {
        const val ZeroToOne = "my-first-rides-0-1"
        const val TwoToThree = "my-first-rides-2-3"
        const val FourToFive = "my-first-rides-4-5"

        /**
         * Holds every first-ride id. They are all removed by default, and this set is the base for
         * each per-user removal list.
         */
        val unwantedCategories = setOf(ZeroToOne, TwoToThree, FourToFive)
    }

    enum class MyFirstRidesCategory {
        ONE, TWO, THREE;

        companion object {
            /**
             * The score is power divided by weight. MALE uses the higher thresholds and any other
             * gender uses the lower set, with inclusive upper bounds. For example, 3.5 is TWO for
             * a male user but THREE otherwise. Negative scores return null.
             */
            fun calculateMyFirstRidesCategory(fitnessScore: Double, gender: User.Gender): MyFirstRidesCategory? = when {
                gender == User.Gender.MALE -> when {
                    fitnessScore < 0 -> null
                    fitnessScore <= 2.764 -> ONE
                    fitnessScore <= 4.018 -> TWO
                    else -> THREE
                }

                else -> when {
                    fitnessScore < 0 -> null
                    fitnessScore <= 2.349 -> ONE
                    fitnessScore <= 3.415 -> TWO
                    else -> THREE
                }
            }
        }
    }
}
