package com.bellevel.powerapp.application

import android.content.res.Resources
import android.net.Uri
import com.bellevel.powerapp.BuildConfig
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.ApplicationConfiguration
import java.util.concurrent.TimeUnit

/**
 * The Hub app's configuration. Every back-end address derives from one hub base URL: the system
 * property [PROPERTY_HUB_BASE_URL] when it is set, otherwise the `hub_base_url` string resource.
 * The URL ends with "/", so it serves directly as a Retrofit base URL.
 */
class HubApplicationConfiguration(
    resources: Resources,
    userAgent: String?,
) : ApplicationConfiguration {

    private val hubBaseUrl: Uri =
        Uri.parse(System.getProperty(PROPERTY_HUB_BASE_URL) ?: resources.getString(R.string.hub_base_url))

    override val apiBaseUrl: Uri = hubBaseUrl

    override val apiv3BaseUrl: String = hubBaseUrl.toString()

    private val sessionsBaseUrl: String = Uri.withAppendedPath(hubBaseUrl, SESSIONS_PATH).toString()

    /**
     * The sessions' data always lies under the hub's sessions path, so the URL is never missing
     * and forceIfMissing changes nothing.
     */
    override fun getSessionsBaseUrl(forceIfMissing: Boolean): String = sessionsBaseUrl

    override val isAnonymousUserSupported: Boolean = false

    /**
     * Empty when none is given; callers then send their own default user agent.
     */
    override val userAgent: String = userAgent.orEmpty()

    override val isCommercialBuild: Boolean = false

    override val isDevBuild: Boolean = BuildConfig.DEBUG

    /**
     * The host only, without scheme or port, as deep links compare it with a link's host.
     */
    override val hubBaseUrlHost: String = hubBaseUrl.host.orEmpty()

    override val fileShareAuthority: String = "${BuildConfig.APPLICATION_ID}.fileprovider"

    /**
     * Seconds after a subscription status refresh before the next one goes to the server.
     */
    override val subscriptionRefreshDuration: Long = TimeUnit.HOURS.toSeconds(1)

    override val versionCode: Int = BuildConfig.VERSION_CODE

    override val isEmulator: Boolean
        get() = CommonUtils.isEmulator()

    companion object {
        const val PROPERTY_HUB_BASE_URL = "bellevel.hub.url"
        private const val SESSIONS_PATH = "sessions/"
    }
}
