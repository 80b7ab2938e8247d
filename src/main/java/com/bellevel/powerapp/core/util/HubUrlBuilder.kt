/*
 * Builds hub web links by placing URL-encoded identifiers after the configured host, always with
 * an https scheme.
 */
package com.bellevel.powerapp.core.util

import com.bellevel.powerapp.core.ApplicationConfiguration

import java.net.URLEncoder

import javax.inject.Inject

class HubUrlBuilder @Inject constructor(
    private val applicationConfiguration: ApplicationConfiguration,
) {

    fun buildWorkoutShareUrl(remoteId: String, title: String): String {
        // URLEncoder form-encodes, so a space becomes + and a slash becomes %2F; a title of Leg
        // Day appears as Leg+Day and each value stays a single path segment.
        val encodedRemoteId = URLEncoder.encode(remoteId, Charsets.UTF_8.name())
        val encodedTitle = URLEncoder.encode(title, Charsets.UTF_8.name())
        return "$SCHEME${applicationConfiguration.hubBaseUrlHost}/share/workout/$encodedRemoteId/$encodedTitle"
    }

    fun buildSessionUrl(sessionId: String): String {
        val encodedId = URLEncoder.encode(sessionId, Charsets.UTF_8.name())
        return "$SCHEME${applicationConfiguration.hubBaseUrlHost}/session/$encodedId"
    }

    companion object {
        const val SCHEME = "https://"
    }
}
