/*
 * Interface for obtaining a new UUID string, so implementations can be substituted.
 */
package com.bellevel.powerapp.core.util

interface UUIDProvider {
    fun provideUUID(): String
}
