/*
 * Turns a no-argument click into an onLockedClick call with the EMPTY_CTA subscribe context.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

private class EmptyCtaClick(private val onLockedClick: (SubscribeCtaContext) -> Unit) : () -> Unit {
    override fun invoke() = onLockedClick.invoke(SubscribeCtaContext.EMPTY_CTA)
}
