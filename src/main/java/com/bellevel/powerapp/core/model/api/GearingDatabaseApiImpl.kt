/*
 * Mirrors the gearing presets from the application Realm into a StateFlow and replaces them on
 * request, with all Realm work on the repository's Realm dispatcher. The flow holds an empty list
 * until the first change notification from the async query.
 */
package com.bellevel.powerapp.core.model.api

import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RGearingPreset
import io.realm.RealmResults
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GearingDatabaseApiImpl @Inject constructor(private val realmRepository: RealmRepository) :
    GearingDatabaseApi {
    private lateinit var realmResult: RealmResults<RGearingPreset>
    override val gearingPresetFlow: MutableStateFlow<List<RGearingPreset>> =
        MutableStateFlow(listOf())

    init {
        CoroutineScope(realmRepository.realmDispatcher).launch {
            realmResult =
                realmRepository.applicationRealm().where(RGearingPreset::class.java).findAllAsync()
            // Freezing makes the results readable off the Realm thread. toList copies them into a
            // plain list for collectors.
            realmResult.addChangeListener { it -> gearingPresetFlow.value = it.freeze().toList() }
        }
    }


    override fun updateGearingPresets(newPresets: List<RGearingPreset>) {
        CoroutineScope(realmRepository.realmDispatcher).launch {
            // Deleting and copying inside one transaction swaps the whole set of presets for the
            // new list.
            realmRepository.executeTransactionSafely(realmRepository.applicationRealm()) { realm ->
                realm.delete(RGearingPreset::class.java)
                realm.copyToRealm(newPresets)
            }
        }
    }
}
