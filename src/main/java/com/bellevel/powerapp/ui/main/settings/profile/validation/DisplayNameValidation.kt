/*
 * Validates a required display name against inclusive length bounds and
 * CommonUtils.validateDisplayName.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

import com.bellevel.powerapp.common.utils.CommonUtils

class DisplayNameValidation(
    errorMessage: String, private val minLength: Int, private val maxLength: Int
) : SimpleFieldValidation(errorMessage, false) {

    override fun isValid(text: CharSequence?): Boolean {
        // Null or empty text fails first, so the length checks never see null.
        return !text.isNullOrEmpty() && text.length >= minLength && text.length <= maxLength && CommonUtils.validateDisplayName(
            text
        )
    }
}
