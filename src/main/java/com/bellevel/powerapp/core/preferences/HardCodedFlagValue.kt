/*
 * Wraps a fixed Boolean as a flag whose default and fetch both return that value.
 */
package com.bellevel.powerapp.core.preferences

internal class HardCodedFlagValue(value: Boolean) : FeatureFlagValue<Unit>(value, Unit, { value })
