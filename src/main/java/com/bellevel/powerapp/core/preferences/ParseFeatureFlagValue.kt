/*
 * A remote flag that treats the role key as a Parse role object id and fetches that role.
 */
package com.bellevel.powerapp.core.preferences

import com.parse.ParseRole

class ParseFeatureFlagValue(defaultValue: Boolean) : RemoteFeatureFlagValue(
    defaultValue, fetchParseRole = {
        ParseRole.createWithoutData(ParseRole::class.java, it).fetch<ParseRole>()
    }
)
