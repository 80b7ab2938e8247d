/*
 * Turns a role lookup into a flag result: a null or empty key, or a non-Parse exception, yields
 * null, so the default applies. A successful fetch yields true and a ParseException yields false.
 */
package com.bellevel.powerapp.core.preferences

import com.parse.ParseException

open class RemoteFeatureFlagValue(
    defaultValue: Boolean, fetchParseRole: (String) -> Unit
) : FeatureFlagValue<String?>(
    defaultValue,
    null,
    doFetch = { roleKey ->
        if (roleKey.isNullOrEmpty()) {
            null
        } else {
            try {
                fetchParseRole(roleKey); true
            } catch (e: Exception) {
                if (e is ParseException) {
                    false
                } else {
                    null
                }
            }
        }
    })
