/*
 * Declares a feature flag repository interface with no members of its own.
 */
package com.bellevel.powerapp.core.preferences

interface FeatureFlagRepository
