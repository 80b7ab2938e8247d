/*
 * Reports whether the device currently has a network connection.
 */
package com.bellevel.powerapp.core.service

interface NetworkStateService {
    val hasConnection: Boolean
}
