package com.bellevel.powerapp.core.preferences

import android.content.SharedPreferences

/**
 * Preferences specific to Settings.
 */
interface BellevelSettingsPreferences {
    var ergModeStabilisationEnabled: Boolean

    /**
     * Register a [SharedPreferences.OnSharedPreferenceChangeListener] to receive change notifications.
     */
    fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    /**
     * Unregister a [SharedPreferences.OnSharedPreferenceChangeListener] to stop receiving change notifications.
     */
    fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    companion object {
        // Exposes the default as a static getter for Java callers.
        @JvmStatic
        val DEFAULT_ERG_MODE_STABILISATION_ENABLED = false
    }
}
