/*
 * Meets BellevelSettingsPreferences without storing anything: the stabilisation getter always
 * returns the interface default, the setter discards its value, and listener registration does
 * nothing, so no change callbacks are delivered.
 */
package com.bellevel.powerapp.engine.repository

import android.content.SharedPreferences

import com.bellevel.powerapp.core.preferences.BellevelSettingsPreferences

class BellevelSettingsPreferencesImpl : BellevelSettingsPreferences {

    override var ergModeStabilisationEnabled: Boolean
        get() = BellevelSettingsPreferences.DEFAULT_ERG_MODE_STABILISATION_ENABLED
        set(value) {}

    override fun registerOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}

    override fun unregisterOnChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
}
