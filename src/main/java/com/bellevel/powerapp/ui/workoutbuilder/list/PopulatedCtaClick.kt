/*
 * Turns a no-argument click into an onLockedClick call with the POPULATED_CTA subscribe context.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

class PopulatedCtaClick(private val onLockedClick: (SubscribeCtaContext) -> Unit) : () -> Unit {
    override fun invoke() = onLockedClick.invoke(SubscribeCtaContext.POPULATED_CTA)
}
