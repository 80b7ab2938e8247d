package com.bellevel.powerapp.engine.managers

import com.bellevel.powerapp.communication.manager.RecentMonitorManager
import com.bellevel.powerapp.core.model.realm.RealmWrapper
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel

import java.util.Date

import javax.inject.Inject

import rx.Single

class RecentMonitorManagerImpl @Inject constructor(private val realmWrapper: RealmWrapper) : RecentMonitorManager {

    /**
     * Emits null when no recent Bellevel has this id or it has no prompt date. The query runs on
     * the realm wrapper's scheduler.
     */
    override fun getLastUpdatePrompt(fromId: String): Single<Date?> {
        return Single.create<Date?> { subscriber ->
            val realm = realmWrapper.currentUserRealm()
            if (realm == null) {
                subscriber.onError(null)
                return@create
            }
            val bellevel = realm.where(RRecentBellevel::class.java).and().equalTo("id", fromId).findFirst()
            subscriber.onSuccess(bellevel?.lastUpdatePrompt)
        }.subscribeOn(realmWrapper.scheduler())
    }

}
