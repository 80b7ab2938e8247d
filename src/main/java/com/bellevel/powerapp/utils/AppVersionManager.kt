package com.bellevel.powerapp.utils

/**
 * Suspends, so callers must invoke it from a coroutine.
 */
interface AppVersionManager {

    /**
     * Checks the version running against the configured minimum version that is required.
     * If the running version is less than the minimum then true is returned.
     */
    suspend fun isAppUpdateRequired(): Boolean
}
