/*
 * Adds chainable filters to Parse queries: a content-bundle filter chosen by build type, an
 * app-version ceiling, an optional updated-after cutoff and a bulk include of pointer fields. Each
 * helper returns the query so calls can be chained.
 */
@file:JvmName("ParseUtilsKt")

package com.bellevel.powerapp.core.service

import com.parse.ParseObject
import com.parse.ParseQuery
import com.bellevel.powerapp.core.ApplicationConfiguration
import java.util.Date

/**
 * Commercial builds match BUNDLE_PT and all other builds match BUNDLE_HUB.
 */
fun <T:ParseObject> ParseQuery<T>.contentFilter(applicationConfiguration: ApplicationConfiguration): ParseQuery<T> =
    if (applicationConfiguration.isCommercialBuild)
        whereContainedIn(ParseUtils.CONTENT_BUNDLE, ParseUtils.BUNDLE_PT)
    else
        whereContainedIn(ParseUtils.CONTENT_BUNDLE, ParseUtils.BUNDLE_HUB)

/**
 * Keeps rows whose compatibleWith is at most the given version; for version 120, rows marked 100
 * and 120 stay and 121 is dropped.
 */
fun <T : ParseObject> ParseQuery<T>.compatibleWith(version: Int): ParseQuery<T> =
    whereLessThanOrEqualTo("compatibleWith", version)

/**
 * A null date returns the query unchanged; the comparison is strict, so a row updated exactly at
 * the date is excluded.
 */
fun <T : ParseObject> ParseQuery<T>.updatedAfter(date: Date?) =
    date?.let { updatedAfter ->
        whereGreaterThan("updatedAt", updatedAfter)
    } ?: this

/**
 * Adds the includes to this same query and returns it, so the call can sit in the middle of a
 * chain.
 */
fun <T : ParseObject> ParseQuery<T>.includeProperties(properties: List<String>): ParseQuery<T> {
    properties.forEach {
        include(it)
    }
    return this
}
