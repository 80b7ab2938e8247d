/*
 * Turns a no-argument click into an onLockedClick call with the LOCKED_WORKOUT subscribe context.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

private class LockedWorkoutClick(private val onLockedClick: (SubscribeCtaContext) -> Unit) : () -> Unit {
    override fun invoke() = onLockedClick.invoke(SubscribeCtaContext.LOCKED_WORKOUT)
}
