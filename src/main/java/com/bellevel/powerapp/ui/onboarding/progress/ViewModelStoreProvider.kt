/*
 * Hands out the view model store of a lazily resolved owner, which is resolved on the first call.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore{

    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
