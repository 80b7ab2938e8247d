/*
 * Bundles the settings for one form field: a string-resource title, enabled and last-field flags,
 * autofill types, and two callbacks that default to doing nothing.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.annotation.StringRes
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
data class FieldOptions(
    @StringRes val title: Int,
    val enabled: Boolean = true,
    val isLastField: Boolean = false,
    val autofillTypes: List<AutofillType> = listOf(),

    val onNext: () -> Unit = {},
    val onGo: () -> Unit = {},
)
