/*
 * Swaps the arguments to compareValues so workouts sort by updatedAt, newest first.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import com.bellevel.powerapp.core.model.Workout

internal class UpdatedAtDescendingComparator : Comparator<Workout> {

    override fun compare(first: Workout, second: Workout): Int {
        return compareValues(second.updatedAt, first.updatedAt)
    }

}
