package com.bellevel.powerapp.ui.main.home.stats

/**
 * Represents operations to apply to the stat list.
 */
enum class StatOperation {
    ADD,
    REPLACE
}
