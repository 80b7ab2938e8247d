/*
 * Exposes the current Parse installation's id through an injectable class, read afresh on each
 * access.
 */
package com.bellevel.powerapp.core.parse

import com.parse.ParseInstallation
import javax.inject.Inject

@Suppress("FunctionMinLength")
class ParseWrapper @Inject constructor() {

    val installationId: String
        get() = ParseInstallation.getCurrentInstallation().installationId
}
