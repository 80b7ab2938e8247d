/*
 * Names the three places a subscribe prompt can appear and maps each one to an analytics id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

enum class SubscribeCtaContext {
    EMPTY_CTA,
    POPULATED_CTA,
    LOCKED_WORKOUT,
    ;

    /**
     * POPULATED_CTA and LOCKED_WORKOUT share one id, so analytics cannot tell them apart.
     */
    val analyticsId get() = when (this) {
        EMPTY_CTA -> "var_empty"
        POPULATED_CTA, LOCKED_WORKOUT -> "var_populated"
    }
}
