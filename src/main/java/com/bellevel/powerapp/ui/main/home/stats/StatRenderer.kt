/*
 * Turns nullable stat numbers and durations into display strings, and flags strings long enough to
 * need smaller text.
 */
package com.bellevel.powerapp.ui.main.home.stats

interface StatRenderer {
    fun render(value: Double?): ValueString
    fun render(value: Int?, showThousandsSeparator: Boolean = false): ValueString
    fun renderDuration(milliseconds: Int?): ValueString

    data class ValueString(
        val string: String,
        val smallText: Boolean
    )
}
