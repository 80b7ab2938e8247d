/*
 * Marks whether a message was sent or received, each with a one-letter tag.
 */
package com.bellevel.powerapp.core.communication.message

enum class MessageDirection(val character: Char) {
    SEND('S'),
    RECEIVE('R'),
}
