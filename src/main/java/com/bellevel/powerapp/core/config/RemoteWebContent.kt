/*
 * Holds three required strings for the about, terms-and-conditions and privacy-policy web content.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWebContent(
    val about: String,
    val termsAndConditions: String,
    val privacyPolicy: String
)
