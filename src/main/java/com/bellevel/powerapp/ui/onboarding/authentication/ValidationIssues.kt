/*
 * Enumerates failed checks for email format, password content rules and password confirmation
 * mismatch.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

enum class ValidationIssues {
    InvalidEmail,
    PasswordDoesNotContainLowercase,
    PasswordDoesNotContainUppercase,
    PasswordDoesNotContainSpecialChar,
    PasswordDoesNotContainNumber,
    PasswordDoesNotContainEightChars,
    PasswordsDoNotMatch
}
