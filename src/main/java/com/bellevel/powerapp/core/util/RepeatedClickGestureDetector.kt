/*
 * Turns a press on a view into one click, or into a long-press click followed by repeated clicks
 * until release. Touch events become main-looper messages whose what is the view id and whose arg1
 * is the message kind, so all of a view's pending messages can be removed at once, and statesArray
 * records which views have already fired a long press.
 */
package com.bellevel.powerapp.core.util

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

class RepeatedClickGestureDetector(private val callback: Callback) : View.OnTouchListener {

    private val statesArray = SparseIntArray()

    @Suppress("ReturnCount")
    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        if (v == null) return false
        if (e == null) return false

        when (e.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                v.isPressed = true
                postWaitForLongClick(v.id)
            }

            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                postActionUp(v.id)
            }

            MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                postActionCancel(v.id)
            }

            else -> {
                // Don't handle any other event.
                return false
            }
        }
        // Consuming DOWN is what keeps the UP and CANCEL of this gesture coming to the listener.
        return true
    }

    private fun postActionCancel(viewId: Int) {
        // Sent to the front of the queue so a release or cancel is handled before any long-press
        // or repeat message that is already due.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(viewId, MSG_ACTION_CANCEL, 0))
    }

    private fun postActionUp(viewId: Int) {
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(viewId, MSG_ACTION_UP, 0))
    }

    private fun postWaitForLongClick(viewId: Int) {
        val timeout = ViewConfiguration.getLongPressTimeout()
        handler.sendMessageDelayed(
            handler.obtainMessage(viewId, MSG_ACTION_LONG_PRESS, 0),
            timeout.toLong()
        )
    }

    private fun postRepeatClick(viewId: Int) {
        val timeout = ViewConfiguration.getKeyRepeatDelay()
        handler.sendMessageDelayed(
            handler.obtainMessage(viewId, MSG_ACTION_REPEAT_CLICK, 0),
            timeout.toLong()
        )
    }

    private fun removeMessages(viewId: Int) {
        // Removes every kind of pending message for that view, since they all carry the view id as
        // what.
        handler.removeMessages(viewId)
    }

    private val handler = Handler(Looper.getMainLooper()) { msg ->
        val viewId = msg.what

        when (msg.arg1) {
            // With long-press timeout T and repeat delay R, clicks fire at T, T+R, T+2R and so on
            // until release; only the first, from the long press, reports isRepeat false.
            MSG_ACTION_LONG_PRESS, MSG_ACTION_REPEAT_CLICK -> {
                statesArray.put(viewId, msg.arg1)
                postRepeatClick(viewId)
                callback.performClick(msg.arg1 == MSG_ACTION_REPEAT_CLICK)
            }
            MSG_ACTION_UP -> {
                removeMessages(viewId)
                // SparseIntArray returns 0 for a missing key and every message kind is nonzero, so
                // 0 means no long press fired and the release counts as a normal click.
                if (statesArray.get(viewId) == 0) {
                    callback.performClick(isRepeat = false)
                } else {
                    // After long-press clicks the release fires nothing more and only clears the
                    // view's state.
                    statesArray.delete(viewId)
                }
            }
            MSG_ACTION_CANCEL -> {
                // A cancel drops pending messages and state without any click.
                removeMessages(viewId)
                statesArray.delete(viewId)
            }
        }
        true
    }

    interface Callback {
        fun performClick(isRepeat: Boolean)
    }

    companion object {
        private const val MSG_ACTION_LONG_PRESS = 1
        private const val MSG_ACTION_REPEAT_CLICK = 4
        private const val MSG_ACTION_UP = 8
        private const val MSG_ACTION_CANCEL = 16
    }
}
