// Stand-in for Realm Java 10's Kotlin extensions (io.realm.kotlin.where); Realm's native core
// cannot load on the JVM.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
