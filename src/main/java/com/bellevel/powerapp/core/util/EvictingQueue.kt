/*
 * A bounded queue that, when full, drops its oldest element to make room instead of rejecting the
 * new one, and can be emptied into newline-separated bytes. add and offer share the same eviction
 * step and are synchronized on the queue instance, as is drainToBytes.
 */
package com.bellevel.powerapp.core.util

import java.util.concurrent.LinkedBlockingQueue

import kotlin.text.encodeToByteArray

class EvictingQueue<T>(capacity: Int = DEFAULT_SIZE) : LinkedBlockingQueue<T>(capacity) {

    override val size
        get() = super.size

    @Synchronized
    override fun add(element: T): Boolean {
        if (remainingCapacity() <= 0) {
            try {
                // take removes the head, which is the oldest item; if the wait is interrupted the
                // new element is not queued and false is returned.
                take()
            } catch (e: InterruptedException) {
                return false
            }
        }
        return super.add(element)
    }

    @Synchronized
    override fun offer(element: T): Boolean {
        if (remainingCapacity() <= 0) {
            try {
                take()
            } catch (e: InterruptedException) {
                return false
            }
        }
        return super.offer(element)
    }

    @Synchronized
    fun drainToBytes(): ByteArray {
        return buildString {
            while (size > 0) {
                // Each element is written with its toString; items 1 and 2 give the text 1,
                // newline, 2, newline.
                append(take())
                append("\n")
            }
        }.encodeToByteArray()
    }

    companion object {
        const val DEFAULT_SIZE = 50
    }
}
