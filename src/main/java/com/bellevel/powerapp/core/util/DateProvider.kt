/*
 * Supplies the current zoned date-time behind an interface that can be substituted.
 */
package com.bellevel.powerapp.core.util

import java.time.ZonedDateTime

interface DateProvider {
    fun nowZoned(): ZonedDateTime
}
