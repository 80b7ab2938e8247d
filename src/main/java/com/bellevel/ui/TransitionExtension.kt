/*
 * Wraps MotionLayout's transition callbacks in listeners built from lambdas. Both functions build
 * an anonymous TransitionListener, register it on the receiver and return it. The returned object
 * is what a caller must keep in order to pass it to removeTransitionListener later, because
 * neither function ever removes it.
 */
package com.bellevel.ui

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Registers a listener whose completion callback runs only when the finished state equals id; with
 * id 5, a transition completing at state 7 is ignored. The callback defaults to a no-op.
 */
fun MotionLayout.doOnTransitionEnd(id: Int, onTransitionCompleted : ((motionLayout : MotionLayout, currentId : Int) -> Unit) = { _, _ -> }): MotionLayout.TransitionListener {
    val listener = object: MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            if (id == currentId) {
                onTransitionCompleted.invoke(motionLayout, currentId)
            }
        }

        // Trigger, start and change events do nothing here; only completion is filtered and
        // forwarded.
        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) =Unit

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit
    }
    addTransitionListener(listener)
    return listener
}

/**
 * Each of the four overrides forwards its arguments unchanged to the matching lambda. Any lambda
 * left out defaults to a no-op, so callers pass only the events they handle, usually as named
 * arguments.
 */
fun MotionLayout.addTransitionListener(
    onTransitionTrigger: (motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) -> Unit = { _, _, _, _ -> },
    onTransitionStarted: (motionLayout: MotionLayout, startId: Int, endId: Int) -> Unit = { _, _, _ -> } ,
    onTransitionCompleted: (motionLayout: MotionLayout, currentId: Int) -> Unit = { _, _ -> },
    onTransitionChange: (motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) -> Unit = { _, _, _, _ -> }
): MotionLayout.TransitionListener {
    val listener = object: MotionLayout.TransitionListener {
        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = onTransitionTrigger.invoke(motionLayout, triggerId, positive, progress)

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = onTransitionStarted.invoke(motionLayout, startId, endId)

        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = onTransitionChange.invoke(motionLayout, startId, endId, progress)

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = onTransitionCompleted.invoke(motionLayout, currentId)
    }
    // Resolves to MotionLayout's own member addTransitionListener, since the argument is a
    // TransitionListener rather than lambdas.
    addTransitionListener(listener)
    return listener
}
