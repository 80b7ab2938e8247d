/*
 * Injectable UUIDProvider that returns a random version-4 UUID from java.util.UUID as text.
 */
package com.bellevel.powerapp.core.util

import java.util.UUID

import javax.inject.Inject

class UUIDProviderImpl @Inject constructor(): UUIDProvider {
    override fun provideUUID(): String {
        return UUID.randomUUID().toString()
    }
}
