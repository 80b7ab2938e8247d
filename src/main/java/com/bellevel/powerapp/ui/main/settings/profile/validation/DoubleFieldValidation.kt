/*
 * Checks that text parses as a Double within an inclusive range.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

class DoubleFieldValidation(
    errorMessage: String, private val minValue: Double, private val maxValue: Double, allowNull: Boolean
) : SimpleFieldValidation(errorMessage, allowNull) {

    override fun isValid(text: CharSequence?): Boolean {
        // Text that cannot be parsed becomes null, so it passes only when allowNull is set.
        val num = try {
            text?.toString()?.toDouble()
        } catch (e: NumberFormatException) {
            null
        }
        return isValid(num)
    }

    fun isValid(num: Double?): Boolean {
        // With min 0.0 and max 10.0, "10" passes and "10.5" fails.
        return (num == null && allowNull) || (num != null && !(num < minValue) && !(num > maxValue))
    }
}
