/*
 * Extension helpers that clean strings by regex, removing disallowed characters, trimming and
 * collapsing whitespace and underscore runs, and formatting a Double to fixed decimals.
 */
package com.bellevel.powerapp.core.util

import java.util.regex.Pattern

fun String.removeSpecialCharacters(): String =
    Pattern.compile("[^A-Za-z0-9_ ]").matcher(this).replaceAll("")

fun String.removeEmojis(): String =
    Pattern.compile("[^\\p{L}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]").matcher(this).replaceAll("")

fun String.replaceSpacesWithUnderscores(): String = replace(" ", "_")

fun String.condenseWhitespaceAndUnderscores(): String {
    return this.removeLeadingTrailing()
        .condenseWhitespace()
        .condenseUnderscores()
}

fun String.removeLeadingTrailing(): String {
    return this
        .replace("^[_\\s]+".toRegex(), "")
        .replace("[_\\s]+$".toRegex(), "")
}

/**
 * Newlines are deleted outright, so "a\nb" becomes "ab" rather than "a b".
 */
fun String.condenseWhitespace(): String = replace("\n", "")
    .split("[\\s]+".toRegex())
    .joinToString(" ")

fun String.condenseUnderscores(): String = split("_+".toRegex())
    .joinToString("_")

/**
 * Formats with the default locale, so the separator may be a comma.
 */
fun Double.roundToDecimalPlaces(decimals: Int) = "%.${decimals}f".format(this)
