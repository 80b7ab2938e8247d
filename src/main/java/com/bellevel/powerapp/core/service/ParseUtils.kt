/*
 * Builds Parse queries for categories, plans and workouts. Each query is capped at MAX_QUERY_LIMIT
 * rows and filtered to the content bundles of the current build type. When a date is given, each
 * query also keeps only rows updated after it. Plan and workout queries start from an OR of "not
 * hidden" and "premium", keep only rows compatible with the app version and eager-load the
 * category and author pointers. They also require the linked category to pass the same
 * hidden-or-premium and bundle checks.
 */
package com.bellevel.powerapp.core.service

import com.parse.ParseObject
import com.parse.ParseQuery
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.model.parse.ParseCategory
import com.bellevel.powerapp.core.model.parse.ParsePlan
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import java.util.Date

object ParseUtils {
    /**
     * Column that contentFilter matches against the bundle lists below.
     */
    const val CONTENT_BUNDLE = "contentBundle"

    /**
     * Row cap passed to setLimit; rows beyond it are not returned by a single query.
     */
    const val MAX_QUERY_LIMIT = 10000

    /**
     * Bundles for commercial builds; "default" appears in both lists, so shared content reaches
     * every build.
     */
    val BUNDLE_PT = listOf("default", "PT")

    val BUNDLE_HUB = listOf("default", "Hub")

    /**
     * A null updateDate fetches every category in the bundle, and hidden categories are not
     * filtered out here.
     */
    @JvmStatic
    fun getParseCategoriesQuery(
        applicationConfiguration: ApplicationConfiguration,
        updateDate: Date?,
    ): ParseQuery<ParseCategory> =
        ParseQuery.getQuery(ParseCategory::class.java)
            .setLimit(MAX_QUERY_LIMIT)
            .contentFilter(applicationConfiguration)
            .updatedAfter(updateDate)

    @JvmStatic
    fun getParsePlanQuery(
        applicationConfiguration: ApplicationConfiguration,
        updateDate: Date?,
    ): ParseQuery<ParsePlan> {
        // Only these plan fields are fetched
        val keys =
            listOf(
                "category",
                "title",
                "author",
                "intro",
                "daysTotal",
                "daysActive",
                "hidden",
                "type",
                "image",
                "isPremium",
            )

        // Used as a subquery, so a plan is returned only if its category also matches.
        val parentCategoryQuery = hiddenOrPremiumQuery<ParseCategory>()
            .contentFilter(applicationConfiguration)

        // The limit, date, bundle and version constraints are added on top of the
        // hidden-or-premium OR.
        return hiddenOrPremiumQuery<ParsePlan>()
            .setLimit(MAX_QUERY_LIMIT)
            .selectKeys(keys)
            .updatedAfter(updateDate)
            .contentFilter(applicationConfiguration)
            .compatibleWith(applicationConfiguration.versionCode)
            .includeProperties(listOf("category", "author"))
            .whereMatchesQuery("category", parentCategoryQuery)
    }

    @JvmStatic
    fun getParseWorkoutsQuery(
        applicationConfiguration: ApplicationConfiguration,
        updateDate: Date?,
    ): ParseQuery<ParseWorkout> {
        val parentCategoryQuery = hiddenOrPremiumQuery<ParseCategory>()
            .contentFilter(applicationConfiguration)

        return hiddenOrPremiumQuery<ParseWorkout>()
            .setLimit(MAX_QUERY_LIMIT)
            .updatedAfter(updateDate)
            .contentFilter(applicationConfiguration)
            .compatibleWith(applicationConfiguration.versionCode)
            .includeProperties(listOf("category", "author"))
            .whereMatchesQuery("category", parentCategoryQuery)
    }

    /**
     * A row matches when hidden is false or isPremium is true, so hidden premium rows are still
     * returned but hidden non-premium rows are not.
     */
    private inline fun <reified T : ParseObject> hiddenOrPremiumQuery(): ParseQuery<T> =
        ParseQuery.or(
            listOf(
                ParseQuery.getQuery(T::class.java).whereEqualTo("hidden", false),
                ParseQuery.getQuery(T::class.java).whereEqualTo("isPremium", true),
            )
        )
}
