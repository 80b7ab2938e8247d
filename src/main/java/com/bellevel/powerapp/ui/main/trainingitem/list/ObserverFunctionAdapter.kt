/*
 * Wraps a plain (T) -> Unit function as a lifecycle Observer whose identity is that function.
 */
package com.bellevel.powerapp.ui.main.trainingitem.list

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a plain function to a lifecycle [Observer].
 */
private class ObserverFunctionAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Two adapters count as equal when they wrap the same function delegate, so a second wrapper
     * of one lambda matches the first.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
