package com.bellevel.powerapp.ui.onboarding.integrations

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

/**
 * Describes text either as a string resource with nested format arguments or as a literal string,
 * resolved by getString. A Resource's params are resolved recursively before formatting, so
 * Resource(id, listOf(RawValue("5"))) yields the resource string for id formatted with "5".
 */
@Stable
sealed class TextResource {

    data class Resource(
        @StringRes val id: Int,
        val params: List<TextResource> = emptyList(),
    ) : TextResource()
    data class RawValue(val text: String) : TextResource()

    fun getString(resources: Resources): String {
        return when (val res = this) {
            is Resource -> resources.getString(res.id, *res.params.map { it.getString(resources) }.toTypedArray())
            is RawValue -> res.text
        }
    }
}
