/*
 * Gets a support builder from the use case inside viewModelScope and shows it with the given
 * context. If the builder is null, nothing is shown.
 */
package com.bellevel.powerapp.ui.main.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class SettingsActivityViewModel @Inject constructor(
    private val supportUseCase: SupportUseCase
) : ViewModel() {


    fun showSupport(context: Context) {
        viewModelScope.launch {
            supportUseCase.getSupportBuilder(context)?.show(context)
        }
    }
}
