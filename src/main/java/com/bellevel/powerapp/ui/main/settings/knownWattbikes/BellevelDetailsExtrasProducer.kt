/*
 * Supplies CreationExtras for creating a ViewModel: the wrapped producer's result when the
 * producer exists and returns non-null, and the activity's default extras otherwise.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BellevelDetailsExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val activity:ComponentActivity): Lambda<CreationExtras>(
    0
),
    Function0<CreationExtras> {
    override fun invoke() : CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
