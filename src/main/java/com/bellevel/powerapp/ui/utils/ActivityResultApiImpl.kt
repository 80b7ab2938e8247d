/*
 * Keeps result callbacks in a map keyed by request code; onResult removes the matching callback
 * and runs it, so each registration fires at most once.
 */
package com.bellevel.powerapp.ui.utils

import android.content.Intent
import com.bellevel.powerapp.common.logger.TLog
import javax.inject.Inject

class ActivityResultApiImpl @Inject constructor() : ActivityResultApi {
    private val results = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    override fun getResultForId(
        id: Int,
        action: (Int, Intent?) -> Unit
    ) {
        // Registering the same id again replaces the earlier callback.
        results[id] = action
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown codes, including a second delivery for an already handled code, are only logged.
        results.remove(requestCode)?.let { it(resultCode, data) }
            ?: TLog.e("Could not find activity result handler for code $requestCode")
    }
}
