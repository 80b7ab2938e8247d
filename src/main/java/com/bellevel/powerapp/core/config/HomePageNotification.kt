/*
 * Holds the text and optional target of a notification shown on the home page.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageNotification(
    val messageId: String,
    val heading: String?,
    val title: String,
    val body: String?,
    val target: String?
)
