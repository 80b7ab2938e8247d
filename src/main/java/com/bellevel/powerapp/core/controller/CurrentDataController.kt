package com.bellevel.powerapp.core.controller

/**
 * Controller that manages the current user's data.
 * Maintains subscription status, observes user updates and handles account updates.
 */
interface CurrentDataController {
    /**
     * Starts collecting user changes; each change may refetch shared data, reload workouts or
     * refresh authenticated data.
     */
    fun observeUserUpdates()
}
