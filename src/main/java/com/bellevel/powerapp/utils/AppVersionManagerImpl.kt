/*
 * Decides whether the running app is older than a remotely configured minimum version: it
 * refreshes the remote config, reads the minimum and the current version number, then compares
 * them with <.
 */
package com.bellevel.powerapp.utils

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.AppVersionFinder
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import javax.inject.Inject

class AppVersionManagerImpl @Inject constructor(
    private val remoteConfig: RemoteConfigRepository,
    private val appVersionFinder: AppVersionFinder
) : AppVersionManager {

    override suspend fun isAppUpdateRequired(): Boolean {
        // Runs first so that minimumAppVersionRequired is read after the refresh.
        remoteConfig.updateConfig()
        val minimumAppVersionRequired = remoteConfig.minimumAppVersionRequired
        val appVersion = appVersionFinder.getAppVersionNumber()

        // With no readable version the check answers false, so a missing version never demands an
        // update.
        if (appVersion == null) {
            TLog.e("Could not get current app version - shouldn't be possible ??")
            return false
        }

        TLog.v("Version check: $appVersion < $minimumAppVersionRequired")
        return appVersion < minimumAppVersionRequired
    }
}
