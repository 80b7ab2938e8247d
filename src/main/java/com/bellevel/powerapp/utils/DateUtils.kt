/*
 * Labels a ride date, checking in order: today, then yesterday, then the weekday name within the
 * current week, otherwise a formatted date.
 */
package com.bellevel.powerapp.utils

import android.content.res.Resources
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.DateUtils
import java.util.Date

fun Date.formatForRecentRide(resources: Resources): String =
    when {
        DateUtils.isToday(this) -> resources.getString(R.string.today)
        DateUtils.isYesterday(this) -> resources.getString(R.string.yesterday)
        DateUtils.isWeekTheSame(this, Date()) -> DateUtils.getWeekday(this)
        else -> DateUtils.formatRecentRideDate(this)
    }
