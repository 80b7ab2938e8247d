/*
 * Session lifecycle states; only Started, Paused and Resume allow stopping, and only Started and
 * Resume allow pausing.
 */
package com.bellevel.powerapp.communication.manager.model

enum class SessionState(val canStop: Boolean = false, val canPause: Boolean = false) {
    Unknown, Start, Started(true, true), Paused(true), Resume(true, true), End, Ended
}
