/*
 * Copies a list's elements, in order, into a new unmanaged RealmList.
 */
package com.bellevel.powerapp.core.util

import io.realm.RealmList

fun <T> List<T>.toRealmList(): RealmList<T> = RealmList<T>().apply { addAll(this@toRealmList) }
