package com.bellevel.powerapp.ui.utils.navigation

/**
 * Use sparingly if you are sure this value is immutable and wont change.
 */
data class ImmutableValue<out T>(val item: T)
