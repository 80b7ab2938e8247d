/*
 * Holds one pending deep link that is set from a URI or string, observed as a flow, then cleared.
 */
package com.bellevel.powerapp.engine.deeplink

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface DeepLinkRepository {
    fun getDeepLink(): Flow<DeepLink?>
    fun launchedWithUrl(url: Uri)
    fun activateDeepLink(link: String)
    fun consumeActiveDeepLink()
}
