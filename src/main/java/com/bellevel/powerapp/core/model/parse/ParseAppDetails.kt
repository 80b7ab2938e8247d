package com.bellevel.powerapp.core.model.parse

/**
 * Helper data structure to hold details of the parse application.
 */
data class ParseAppDetails(
    val appId: String,
    val clientKey: String,
    val endpoint: String,
)
