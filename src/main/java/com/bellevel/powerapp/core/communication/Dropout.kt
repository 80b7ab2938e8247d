/*
 * One disconnection in a session; it stays open until a reconnect time is set.
 */
package com.bellevel.powerapp.core.communication

data class Dropout(
        val disconnectTime: Int,
        var reconnectTime: Int? = null
){
    val isOpen: Boolean get() = reconnectTime == null
}
