/*
 * Email and password checks declared as String extension members, so they can be called only where
 * an implementation is in scope as a receiver.
 */
package com.bellevel.powerapp.utils

interface UserAuthValidationUtils {

    fun String.isValidEmail(): Boolean

    fun String.isValidPassword(): Boolean

    fun String.containsOneLowerCaseCharacter(): Boolean

    fun String.containsOneUpperCaseCharacter(): Boolean

    fun String.containsOneSpecialCharacter(): Boolean

    fun String.containsOneNumber(): Boolean

    fun String.containsAtLeastEightCharacters(): Boolean

    fun doPasswordsMatch(password: String, confirmPassword: String): Boolean
}
