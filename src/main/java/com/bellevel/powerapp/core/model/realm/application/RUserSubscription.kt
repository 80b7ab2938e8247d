/*
 * Stores one subscription record per user in Realm, keyed by userId, with optional expiry and
 * provider strings.
 */
package com.bellevel.powerapp.core.model.realm.application

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

@RealmClass(embedded = false) open class RUserSubscription constructor(@PrimaryKey @Required var userId: String = "", var subscriptionExpiry: String? = null, var provider: String? = null) : RealmObject() { }
