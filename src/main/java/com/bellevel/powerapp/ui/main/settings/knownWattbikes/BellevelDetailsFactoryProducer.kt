/*
 * Supplies the factory used to create ViewModels, returning the activity's default
 * ViewModelProvider.Factory on every invoke as a zero-argument function object.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BellevelDetailsFactoryProducer(private val activity:ComponentActivity): Lambda<ViewModelProvider.Factory>(
    0
),             Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
