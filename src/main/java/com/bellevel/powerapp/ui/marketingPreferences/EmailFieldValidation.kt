/*
 * Checks a form field as an email address by passing the field's text to CommonUtils.isValidEmail,
 * keeping the given error message for failures.
 */
package com.bellevel.powerapp.ui.marketingPreferences

import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.ui.main.settings.profile.validation.SimpleFieldValidation

class EmailFieldValidation(
    errorMessage: String,
) : SimpleFieldValidation(errorMessage, false) {
    override fun isValid(charSequence: CharSequence): Boolean =
        CommonUtils.isValidEmail(charSequence.toString())
}
