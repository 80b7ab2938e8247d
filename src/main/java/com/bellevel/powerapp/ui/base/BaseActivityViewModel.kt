/*
 * Turns the deep-link repository's stream into a Boolean LiveData that is true while a non-null
 * link is present, collected in the view model's coroutine context.
 */
package com.bellevel.powerapp.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class BaseActivityViewModel @Inject constructor(
    deepLinkRepository: DeepLinkRepository
) : ViewModel() {

    val hasDeepLink: LiveData<Boolean> = deepLinkRepository.getDeepLink()
        .map { it != null }
        .asLiveData(viewModelScope.coroutineContext)
}
