/*
 * Parses a JSON string into TestOutcomePowerZones with Moshi. The custom TestOutcomesAdapter,
 * built with a new PowerZoneCalculator, is added before the Kotlin reflection factory, so it is
 * consulted first.
 */
package com.bellevel.powerapp.core.model.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.bellevel.powerapp.core.model.TestOutcomePowerZones
import com.bellevel.powerapp.core.model.test.PowerZoneCalculator

class TestOutcomePowerZonesMapper {

    /**
     * Converts json string representing [TestOutcomePowerZones].
     * @param jsonString Stringify [TestOutcomePowerZones]
     * @return [TestOutcomePowerZones] object
     */
    fun fromJsonString(jsonString: String?): TestOutcomePowerZones? {
        // A null string returns null without building Moshi. Otherwise a fresh Moshi instance is
        // built on every call.
        return jsonString?.let { json ->
            Moshi.Builder()
                .add(TestOutcomePowerZones.TestOutcomesAdapter(PowerZoneCalculator()))
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(TestOutcomePowerZones::class.java)
                .fromJson(json)
        }
    }

}
