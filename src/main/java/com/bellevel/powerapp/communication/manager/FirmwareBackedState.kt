package com.bellevel.powerapp.communication.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * A value that is backed by firmware won't respond immediately when written. When a value is read again, it will keep the old value for a while until the
 * new value is set by the BLE RX callback. This class handles that the value is returned appropriately
 * when read. It also monitors from which source the returned value is so it can be ignored if needed.
 */
class FirmwareBackedState<T> {
    /**
     * waitingForResponse stays true from a local write until firmware reports a value.
     */
    data class FirmwareValue<T>(
        val value: T,
        val waitingForResponse: Boolean
    )

    // When first created, it doesn't have a valid value
    val flow = MutableStateFlow<FirmwareValue<T>?>(null)

    // public flow only emitting value changes
    val valueFlow: Flow<T?> = flow.map { it?.value }.distinctUntilChanged()

    // public flow emitting when we either have no value (e.g. on first subscription) or when we got a value from firmware
    val firmwareValueFlow: Flow<T?> = flow.filter { it == null || !it.waitingForResponse }.map { it?.value }

    // public flow emitting when we either have no value (e.g. on first subscription) or when we have a local value not yet synced with firmware
    val localValueFlow: Flow<T?> = flow.filter { it == null || it.waitingForResponse }.map { it?.value }

    /**
     * Null stores no pending entry, so both filtered flows then emit null.
     */
    fun updateValueLocally(value: T?) {
        flow.value = value?.let { FirmwareValue(value, true) }
    }

    /**
     * A firmware value equal to a pending local one still emits because the flag differs;
     * repeating the same firmware value does not, since the state flow drops equal values.
     */
    fun updateValueFromFirmware(value: T?) {
        flow.value = value?.let { FirmwareValue(value, false) }
    }

    val currentValue: FirmwareValue<T>?
        get() = flow.value

    fun clear() {
        updateValueLocally(null)
    }
}
