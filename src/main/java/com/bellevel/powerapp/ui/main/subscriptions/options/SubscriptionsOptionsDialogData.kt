/*
 * Parcelable input for the options sheet: its title, the choices shown, and the choice that starts
 * out selected.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionsOptionsDialogData(
    val currentlySelected: SubscriptionsOption,
    val options: List<SubscriptionsOption>,
    val title: String,
) : Parcelable
