/*
 * Supplies the activity's ViewModelStore as a zero-argument function object, so ViewModels
 * obtained through it are scoped to that activity.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BellevelDetailsStoreProducer(private val activity:ComponentActivity): Lambda<ViewModelStore>(
    0
),             Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
