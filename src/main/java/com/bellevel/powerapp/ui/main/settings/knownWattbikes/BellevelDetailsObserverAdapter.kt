/*
 * Adapts a one-argument Kotlin function to a LiveData Observer, passing each onChanged value, null
 * included, straight to that function.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class BellevelDetailsObserverAdapter<T>(private val function:Function1<T?,Unit>): Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate():Function<*> = function

    /**
     * Equality and hashCode follow the wrapped function, so two adapters around the same function
     * count as equal to any lookup that compares observers.
     */
    override fun equals(other:Any?):Boolean {

        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode():Int {

        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value:T?) {

        function.invoke(value)
    }
}
