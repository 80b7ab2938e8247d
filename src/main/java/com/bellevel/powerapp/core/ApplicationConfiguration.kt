/*
 * Read-only build and environment settings: API endpoints, user agent, build flags and the
 * subscription refresh duration. The sessions URL alone is a method, and it takes a forceIfMissing
 * flag.
 */
package com.bellevel.powerapp.core

import android.net.Uri

interface ApplicationConfiguration {
    val apiBaseUrl: Uri
    val apiv3BaseUrl: String
    fun getSessionsBaseUrl(forceIfMissing: Boolean): String
    val isAnonymousUserSupported: Boolean
    val userAgent: String
    val isCommercialBuild: Boolean
    val isDevBuild: Boolean
    val hubBaseUrlHost: String
    val fileShareAuthority: String
    val subscriptionRefreshDuration: Long
    val versionCode: Int
    val isEmulator: Boolean
}
