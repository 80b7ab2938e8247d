/*
 * Declares the Realm access used by the model layer: the current user's Realm, which may be null,
 * the application Realm, threading hooks and transaction calls.
 */
package com.bellevel.powerapp.core.model.realm

import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import rx.Scheduler

interface RealmWrapper {
    fun scheduler(): Scheduler
    fun coroutineDispatcher(): CoroutineDispatcher
    fun currentUserRealm(): Realm?
    fun applicationRealm(): Realm
    fun defaultApplicationId(): Int
    fun beginTransaction(realm: Realm): Boolean
    fun commitTransaction(realm: Realm, opened: Boolean)
}
