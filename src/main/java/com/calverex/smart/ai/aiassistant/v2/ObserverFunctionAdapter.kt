/*
 * Wraps a one-argument function as a LiveData Observer that passes each new value straight to that
 * function.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    public override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when they wrap equal functions, so separate wrappers of one function
     * match each other, and hashCode follows the same rule.
     */
    public override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }

    public override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
