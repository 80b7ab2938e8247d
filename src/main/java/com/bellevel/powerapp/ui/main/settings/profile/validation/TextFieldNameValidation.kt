/*
 * Validates an optional name: text flagged by CommonUtils.isNullOrEmpty passes, and anything else
 * needs inclusive length bounds and CommonUtils.validateName.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

import com.bellevel.powerapp.common.utils.CommonUtils

class TextFieldNameValidation(
    errorMessage: String, private val minLength: Int, private val maxLength: Int
) : SimpleFieldValidation(errorMessage, true) {

    override fun isValid(text: CharSequence?): Boolean {
        // With minLength 2, a two-character name passes the length test.
        return CommonUtils.isNullOrEmpty(text) || (minLength <= text!!.length && text.length <= maxLength && CommonUtils.validateName(
            text
        ))
    }
}
