/*
 * Describes a call-to-action card whose analytics id is derived from its size and, for SMALL only,
 * from whether an image URL is present.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionsCTAConfig(
    val size: CTASize,
    val imageUrl: String?,
    val title: String,
    val description: String,
    val buttonText: String,
    val buttonTextColor: String?,
    val buttonColor: String?
){
    /**
     * Computed once, at construction. For example, SMALL with a null imageUrl gives
     * "var_sm-no-img".
     */
    val analyticsId = when(size){
        CTASize.SMALL -> if(imageUrl != null) "var_sm-img" else "var_sm-no-img"
        CTASize.MEDIUM -> "var_med"
        CTASize.LARGE -> "var_lrge"
    }
}
