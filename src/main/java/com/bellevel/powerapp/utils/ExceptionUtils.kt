/*
 * Reports no internet for a NoInternetException, or for a ParseException that
 * ErrorUtils.buildBellevelError maps to one.
 */
package com.bellevel.powerapp.utils

import com.parse.ParseException
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.exception.ErrorUtils

fun Exception.isNoInternet(): Boolean =
    when (this) {
        is NoInternetException -> true
        is ParseException -> ErrorUtils.buildBellevelError(this) is NoInternetException
        else -> false
    }
