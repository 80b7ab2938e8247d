/*
 * Forwards each call to the wrapped owner producer without caching the owner it returns.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
