/*
 * Gives static access to debug messages stored in Realm, keyed by bike serial number. Each call
 * looks up RealmRepository.getInstance() when it runs rather than holding a field.
 * getDebugMessages delivers its list through an rx Observable that callers subscribe to.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.core.model.DebugMessage
import com.bellevel.powerapp.core.model.realm.RealmRepository
import rx.Observable

object DebugMessageService {

    fun saveDebugMessage(debugMessage: DebugMessage) {
        val realmRepository: RealmRepository = RealmRepository.getInstance()
        realmRepository.saveDebugMessage(debugMessage)
    }

    fun getDebugMessages(bikeSerialNumber: String): Observable<List<DebugMessage>> {
        return RealmRepository.getInstance().getDebugMessages(bikeSerialNumber)
    }

    fun clearDebugMessages(bikeSerialNumber: String) {
        RealmRepository.getInstance().clearDebugMessages(bikeSerialNumber)
    }
}
