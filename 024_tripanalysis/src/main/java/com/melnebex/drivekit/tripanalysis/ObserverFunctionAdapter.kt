/*
 * Wraps a Kotlin function as a LiveData observer, forwarding each changed value to it.
 */
package com.melnebex.drivekit.tripanalysis

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a one-argument function to an [Observer].
 */
internal class ObserverFunctionAdapter(private val function: Function1<Int?, Unit>) : Observer<Int?>,
    FunctionAdapter {
    override fun onChanged(value: Int?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two adapters around the same function are equal and share a hashCode, so a new wrapper of
     * that function matches an observer already registered.
     */
    override fun equals(other: kotlin.Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter
            && function == other.getFunctionDelegate()

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
