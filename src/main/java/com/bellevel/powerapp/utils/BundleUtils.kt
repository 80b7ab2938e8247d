/*
 * Stores enums in a Bundle or SavedStateHandle as their ordinal and reads them back by indexing
 * enumValues. It also reads Serializable and Parcelable extras through the typed overloads on API
 * 33 (TIRAMISU) and up, and through the deprecated untyped calls below that.
 */
package com.bellevel.powerapp.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
    // A missing key reads as -1, so it returns null rather than the first enum constant.
    val i = getInt(key, -1)
    // Expects an int written by putEnum for the same enum type, so that it is a valid index into
    // enumValues.
    return if (i >= 0) {
        enumValues<T>()[i]
    } else {
        null
    }
}

/**
 * Only the ordinal is kept, so reordering the enum's constants changes what values saved earlier
 * read back as.
 */
inline fun <reified T : Enum<T>> Bundle.putEnum(key: String, value: T) {
    putInt(key, value.ordinal)
}

inline fun <reified T : Enum<T>> SavedStateHandle.getEnum(key: String): T? {
    val integer: Int? = get(key)
    // A missing key or a negative value gives null.
    return if (integer != null && integer >= 0) {
        enumValues<T>()[integer]
    } else {
        null
    }
}

inline fun <reified T : Enum<T>> SavedStateHandle.putEnum(key: String, value: T) {
    set(key, value.ordinal)
}

inline fun <reified T : Serializable> Intent.getSerializableCompat(key: String): T? {
    // The overloads that take a Class argument exist only from API 33.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializableExtra(key) as T?
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}
