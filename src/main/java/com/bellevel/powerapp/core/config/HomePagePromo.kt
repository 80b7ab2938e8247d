/*
 * Holds one home-page promo: a required id and image URL, plus optional text, tablet image,
 * call-to-action and colour strings.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePagePromo(
    val promoId: String,
    val title: String?,
    val imageUrl: String,
    val imageTabletUrl: String?,
    val ctaText: String?,
    val ctaTarget: String?,
    val textColour: String?
)
