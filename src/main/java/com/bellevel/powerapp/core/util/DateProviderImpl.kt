/*
 * Returns the system clock's current time in the default time zone.
 */
package com.bellevel.powerapp.core.util

import java.time.ZonedDateTime

import javax.inject.Inject

class DateProviderImpl @Inject constructor() : DateProvider {
    override fun nowZoned(): ZonedDateTime = ZonedDateTime.now()
}
