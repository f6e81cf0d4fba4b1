/*
 * Adapts a lambda into a lifecycle Observer that forwards each value to it. Equality and hashing
 * are based on the wrapped function, so two wrappers around the same lambda count as the same
 * observer.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * FunctionObserver
 * Internal implementation of Observer to handle Function<T> objects (lambdas)
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // This matches any Observer that is also a FunctionAdapter, not only FunctionObserver, by
        // comparing the wrapped functions.
        return function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    /**
     * The non-null T value is passed to a lambda that accepts T?, so the lambda must handle null
     * even though none arrives here.
     */
    override fun onChanged(value: T) {
        function(value)
    }
}
