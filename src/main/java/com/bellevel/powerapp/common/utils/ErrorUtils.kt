package com.bellevel.powerapp.common.utils

import com.bellevel.powerapp.common.logger.TLog

/**
 * Routes debug errors to the error log
 */
fun debugError(message: String) {
    // Logs at error level instead of throwing, so the caller carries on.
    TLog.e(message)
}
