/*
 * Registers a one-shot callback per request code and routes activity results back to it.
 */
package com.bellevel.powerapp.ui.utils

import android.content.Intent

interface ActivityResultApi {
    fun getResultForId(
        id: Int,
        action: (Int, Intent?) -> Unit
    )

    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
}
