/*
 * Validates text as an integer in an inclusive range; subclasses override the Int check to change
 * the range rules.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

import kotlin.math.absoluteValue

open class IntegerFieldValidation(
    errorMessage: String, private val minValue: Int, private val maxValue: Int, allowNull: Boolean
) : SimpleFieldValidation(errorMessage, allowNull) {

    override fun isValid(text: CharSequence?): Boolean {
        val num = try {
            // Parses through Double, truncating and dropping the sign: "-42.9" becomes 42.
            text?.toString()?.toDouble()?.toInt()?.absoluteValue
        } catch (e: NumberFormatException) {
            null
        }
        return isValid(num)
    }

    open fun isValid(num: Int?): Boolean {
        return (num == null && allowNull) || (num != null && num in minValue..maxValue)
    }
}
