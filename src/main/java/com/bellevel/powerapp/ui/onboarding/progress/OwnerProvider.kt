/*
 * Adapts an owner-producing lambda into a named function type, calling the lambda again on each
 * invocation.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
