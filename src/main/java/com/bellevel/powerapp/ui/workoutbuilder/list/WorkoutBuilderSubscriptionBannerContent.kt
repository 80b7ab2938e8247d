/*
 * Picks the title and body string resource ids for the subscription banner in the workout builder
 * list, based on the tab shown and whether the user subscribed before. Both getters switch first
 * on `tabPage` and then on `isPreviousSubscriber`, so there are four possible pairs. Each read
 * builds a new `BannerCopy`. Because it is a data class, two reads with the same inputs compare
 * equal.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.annotation.StringRes
import com.bellevel.powerapp.R

data class WorkoutBuilderSubscriptionBannerContent(
    val isPreviousSubscriber: Boolean,
    val tabPage: TabPage,
) {
    /**
     * Read on each access with no caching. For example, `MyWorkouts` with `isPreviousSubscriber =
     * true` yields the workouts previous-sub title and body pair.
     */
    val content: BannerCopy
        get() = when (tabPage) {
            TabPage.MyWorkouts -> if (isPreviousSubscriber) {
                BannerCopy(
                    R.string.workout_builder_workouts_populated_state_previous_sub_title,
                    R.string.workout_builder_workouts_populated_state_previous_sub_body
                )
            } else {
                BannerCopy(
                    R.string.workout_builder_workouts_populated_state_new_sub_title,
                    R.string.workout_builder_workouts_populated_state_new_sub_body,
                )
            }

            TabPage.SharedWithMe -> if (isPreviousSubscriber) {
                BannerCopy(
                    R.string.workout_builder_shared_with_populated_state_previous_sub_title,
                    R.string.workout_builder_shared_with_populated_state_previous_sub_body,
                )
            } else {
                BannerCopy(
                    R.string.workout_builder_shared_with_populated_state_new_sub_title,
                    R.string.workout_builder_shared_with_populated_state_new_sub_body,
                )
            }
        }

    /**
     * Uses the same tab-then-subscriber branching and the same resource pairs as `content`, so for
     * any instance the two properties return equal `BannerCopy` values.
     */
    val copy: BannerCopy
        get() = when (tabPage) {
            TabPage.MyWorkouts -> if (isPreviousSubscriber) {
                BannerCopy(
                    R.string.workout_builder_workouts_populated_state_previous_sub_title,
                    R.string.workout_builder_workouts_populated_state_previous_sub_body
                )
            } else {
                BannerCopy(
                    R.string.workout_builder_workouts_populated_state_new_sub_title,
                    R.string.workout_builder_workouts_populated_state_new_sub_body,
                )
            }

            TabPage.SharedWithMe -> if (isPreviousSubscriber) {
                BannerCopy(
                    R.string.workout_builder_shared_with_populated_state_previous_sub_title,
                    R.string.workout_builder_shared_with_populated_state_previous_sub_body,
                )
            } else {
                BannerCopy(
                    R.string.workout_builder_shared_with_populated_state_new_sub_title,
                    R.string.workout_builder_shared_with_populated_state_new_sub_body,
                )
            }
        }

    data class BannerCopy(
        @StringRes val title: Int,
        @StringRes val body: Int,
    ) {
        /**
         * Both fields are copied once at construction and mirror `title` and `body`.
         */
        val copyTitle: Int = title
        val copyBody: Int = body
    }
}
