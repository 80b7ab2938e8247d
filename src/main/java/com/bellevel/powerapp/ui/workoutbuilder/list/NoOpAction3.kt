/*
 * A single shared no-argument function that does nothing when it is invoked.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

internal object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
