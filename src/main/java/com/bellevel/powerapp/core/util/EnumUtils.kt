/*
 * Looks up enum constants by the name in their Moshi @Json annotation, read through reflection on
 * each constant's field.
 */
package com.bellevel.powerapp.core.util

import com.squareup.moshi.Json

import java.lang.reflect.Field

fun <T : Enum<T>> Enum<T>.getJsonAnnotation(): String? {
    val field: Field = this::class.java.getField(this.name)
    return field.getAnnotation(Json::class.java)?.name
}

inline fun <reified T : Enum<T>> String.getEnum(): T? = kotlin
    .enumValues<T>()
    .firstOrNull { enum ->
        enum.getJsonAnnotation() == this
    }
