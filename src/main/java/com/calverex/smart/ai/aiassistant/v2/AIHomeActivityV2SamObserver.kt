/*
 * Wraps a plain function as a LiveData Observer whose equality and hash follow the wrapped
 * function. Two wrappers around the same function therefore match, for example in removeObserver.
 * onChanged passes the value through unchanged.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 将函数适配为LiveData的Observer */
internal class AIHomeActivityV2SamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // An observer that is not also a FunctionAdapter is never equal, even if it behaves the
        // same.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
