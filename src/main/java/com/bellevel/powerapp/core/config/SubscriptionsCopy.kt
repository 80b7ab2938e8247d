/*
 * Holds the subscription texts, image, selling points and action styling that Moshi parses from
 * JSON; only the three action styling fields may be null.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionsCopy(
    val title: String,
    val description: String,
    val imageURL: String,
    val sellingPoints: List<String>,
    val action: String,
    val actionBackgroundColor: String?,
    val actionTextColor: String?,
    val actionSubtext: String?,
    val viewAllOptions: String,
    val optionsHeader: String
)
