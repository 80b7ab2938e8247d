/*
 * Implements the checks on a companion object, so the class name itself serves as the receiver, as
 * in with(UserAuthValidationUtilsImpl) { ... }.
 */
package com.bellevel.powerapp.utils

class UserAuthValidationUtilsImpl {
    companion object : UserAuthValidationUtils {
        override fun String.isValidEmail(): Boolean {
            // Needs at least one character on each side of an @: "a@b" passes, "@b" fails, and
            // "a@b@c" passes.
            return "^(.+)@(.+)\$".toRegex().matches(this)
        }

        override fun String.isValidPassword(): Boolean {
            // Example: "Passw0rd!" meets all five rules; "password1!" fails only the upper-case
            // rule.
            return this.containsOneNumber() &&
                    this.containsOneSpecialCharacter() &&
                    this.containsOneLowerCaseCharacter() &&
                    this.containsOneUpperCaseCharacter() &&
                    this.containsAtLeastEightCharacters()
        }

        override fun String.containsOneLowerCaseCharacter(): Boolean {
            return ".*[a-z]+.*".toRegex().matches(this)
        }

        override fun String.containsOneUpperCaseCharacter(): Boolean {
            return ".*[A-Z]+.*".toRegex().matches(this)
        }

        override fun String.containsOneSpecialCharacter(): Boolean {
            // Spaces and non-ASCII letters count as special characters.
            return ".*[^A-Za-z0-9].*".toRegex().matches(this)
        }

        override fun String.containsOneNumber(): Boolean {
            return ".*[0-9]+.*".toRegex().matches(this)
        }

        override fun String.containsAtLeastEightCharacters(): Boolean {
            return this.length >= 8
        }

        override fun doPasswordsMatch(password: String, confirmPassword: String): Boolean {
            // Two empty strings do not count as matching.
            return password == confirmPassword && password.isNotEmpty()
        }
    }
}
