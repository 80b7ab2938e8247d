/*
 * Provides an injectable implementation of FeatureFlagRepository that adds no members.
 */
package com.bellevel.powerapp.core.preferences

import javax.inject.Inject

internal class FeatureFlagRepositoryImpl @Inject constructor() : FeatureFlagRepository
