package com.bellevel.powerapp.core.model.parse

import dagger.assisted.AssistedFactory

/**
 * Used by the Dagger Assisted inject to construct a [ParseEntities] class instance.
 */
@AssistedFactory
interface ParseInitializerFactory {
    /**
     * Callers pass only the app details; Dagger supplies any other ParseEntities constructor
     * arguments.
     */
    fun create(parseAppDetails: ParseAppDetails): ParseEntities
}
